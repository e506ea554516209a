/*
 * Record of one notification: its database key, a formatted date and the text. Firebase builds it
 * from a snapshot through the empty constructor.
 */
package elralia.deptofcomputerscience;

public class NotificationData {

    private String id,date,notification;

    public String getDate() {
        return date;
    }

    public NotificationData(){

    }

    public NotificationData(String id,String date,String notification){
        this.id=id;
        this.notification=notification;
        this.date=date;
    }

    public String getId() {
        return id;
    }

    public String getNotification() {
        return notification;
    }
}
