package com.quaretra.pendulumclock.object;

/**
 * One stored alarm: its id (also the PendingIntent request code and notification id), the date
 * it was made on as "d-M-yyyy", the time of day, and whether it repeats daily and is switched on.
 */
public class AlarmObject {
    private int id;
    private String date;
    private int hour;
    private int minute;
    private boolean isRepeated;
    private boolean isTurnedOn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean isRepeated() {
        return isRepeated;
    }

    public void setIsRepeated(boolean isRepeated) {
        this.isRepeated = isRepeated;
    }

    public boolean isTurnedOn() {
        return isTurnedOn;
    }

    public void setIsTurnedOn(boolean isTurnedOn) {
        this.isTurnedOn = isTurnedOn;
    }

    @Override
    public String toString() {
        return "AlarmObject{id=" + id + ", date=" + date + ", hour=" + hour + ", minute=" + minute
                + ", isRepeated=" + isRepeated + ", isTurnedOn=" + isTurnedOn + "}";
    }
}
