/*
 * Holds one student's record under the forms node: the hallticket key, the storage URL of the
 * form, a download counter and an id. Firebase fills it through the empty constructor and setters,
 * and MainActivity writes a new one after each resolved download.
 */
package elralia.deptofcomputerscience;

public class StudentData {
    /**
     * download_status is a decimal count kept as text; findForm parses it and stores the next
     * value up to 5.
     */
    private String hallticket_no, form_url, download_status, id;

    public StudentData() {

    }

    public StudentData(String hallticket_no, String form_url, String download_status, String id) {
        this.hallticket_no = hallticket_no;
        this.form_url = form_url;
        this.download_status = download_status;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHallticket_no() {
        return hallticket_no;
    }

    public void setHallticket_no(String hallticket_no) {
        this.hallticket_no = hallticket_no;
    }

    public String getForm_url() {
        return form_url;
    }

    public void setForm_url(String form_url) {
        this.form_url = form_url;
    }

    public String getDownload_status() {
        return download_status;
    }

    public void setDownload_status(String download_status) {
        this.download_status = download_status;
    }
}
