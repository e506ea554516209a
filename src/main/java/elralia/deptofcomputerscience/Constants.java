/*
 * Holds the path names for form uploads and the storage folder that faculty images go under.
 */
package elralia.deptofcomputerscience;

public class Constants {
    public static final String DATABASE_PATH_UPLOADS = "forms_uploads";
    public static final String STORAGE_PATH_UPLOADS = "forms_uploads/";
    public static final String STORAGE_PATH_FACULTY = "images_uploads/";

}
