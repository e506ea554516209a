/*
 * Holds one faculty member's record as six strings, set only through the full constructor and read
 * through getters; the empty constructor is what Firebase's getValue(Class) needs to rebuild
 * records.
 */
package elralia.deptofcomputerscience;

public class FacultyData {

    private String id, name, qual, mobile, exp, image_url;

    public FacultyData() {

    }

    /**
     * All parameters are strings, so a swapped argument still compiles.
     */
    public FacultyData(String id, String name, String qual, String mobile, String exp, String image_url) {
        this.id = id;
        this.name = name;
        this.qual = qual;
        this.mobile = mobile;
        this.exp = exp;
        this.image_url = image_url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getQual() {
        return qual;
    }

    public String getMobile() {
        return mobile;
    }

    public String getExp() {
        return exp;
    }

    public String getImage_url() {
        return image_url;
    }
}
