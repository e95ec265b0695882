package com.wellalix.OnTheMap.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.wellalix.OnTheMap.enums.Gender;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.parceler.Parcel;

/**
 * Marked for Parceler. No constructor is declared, so UserDialog$$Parcelable.read and Gson use the
 * implicit public no-argument one.
 */
@Parcel
public class UserDialog {

    /**
     * The key is "gener" as spelled. Changing this string changes which JSON key is read, while
     * renaming the field does not.
     */
    @SerializedName("gener")
    @Expose
    private String gender;
    @SerializedName("lastmessage")
    @Expose
    private String lastMessage;
    @SerializedName("lasttime")
    @Expose
    private Date lastTime;
    /**
     * Kept as the string received. Callers that need a number must parse it and handle failure.
     */
    @SerializedName("newCount")
    @Expose
    private String newCount;
    @SerializedName("picUrl")
    @Expose
    private String picUrl;
    @SerializedName("userid")
    @Expose
    private String userid;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("vk")
    @Expose
    private String vk;

    /**
     * Получает пол пользователя в виде enum
     *
     * @return пол пользователя в виде enum
     */
    public Gender getEnumGender() {
        // Null gives UNDEFINED without calling fromCode. Every other value, including an empty
        // string, goes to fromCode.
        return gender != null ? Gender.fromCode(gender) : Gender.UNDEFINED;
    }

    /**
     * Возвращает пол пользователя
     *
     * @return пол пользователя
     */
    public String getGender() {
        return gender;
    }

    /**
     * Устанавливает пол пользователя
     *
     * @param gender пол пользователя
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Получает количество непрочитанных сообщений
     *
     * @return количество непрочитанных сообщений
     */
    public String getNewCount() {
        return newCount;
    }

    /**
     * Устанавливает количество непрочитанных сообщений
     *
     * @param newCount количество непрочитанных сообщений
     */
    public void setNewCount(String newCount) {
        this.newCount = newCount;
    }

    /**
     * Получает ссылку на изображение
     *
     * @return ссылка на изображение
     */
    public String getPicUrl() {
        return picUrl;
    }

    /**
     * Устанавливает ссылку на изображение
     *
     * @param picUrl ссылка на изображение
     */
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Получает Id пользователя
     *
     * @return Id пользователя
     */
    public String getUserId() {
        return userid;
    }

    /**
     * Устанавливает Id пользователя
     *
     * @param userid Id пользователя
     */
    public void setUserId(String userid) {
        this.userid = userid;
    }

    /**
     * Получает имя пользователя
     *
     * @return имя пользователя
     */
    public String getUsername() {
        return username;
    }

    /**
     * Устанавливает имя пользователя
     *
     * @param username имя пользователя
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Получает vk пользователя
     *
     * @return vk пользователя
     */
    public String getVk() {
        return vk;
    }

    /**
     * Устанавливает vk пользователя
     *
     * @param vk vk пользователя
     */
    public void setVk(String vk) {
        this.vk = vk;
    }

    /**
     * Получает последнее сообщение диалога
     *
     * @return последнее сообщение диалога
     */
    public String getLastMessage() {
        return lastMessage;
    }

    /**
     * Устанавливает последнее сообщение диалога
     *
     * @param lastMessage последнее сообщение диалога
     */
    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * Получает время последнего сообщения диалога
     *
     * @return время последнего сообщения диалога
     */
    public Date getLastTime() {
        return lastTime;
    }

    /**
     * Устанавливает время последнего сообщения диалога
     *
     * @param lastTime время последнего сообщения диалога
     */
    public void setLastTime(Date lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * Возвращает время последнего сообщения диалога в календарном формате
     *
     * @return время последнего сообщения диалога в календарном формате
     */
    public Calendar getCalendarLastTime() {
        // Throws NullPointerException when lastTime is null, which is why getViewLastTime checks
        // first.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(lastTime);
        return calendar;
    }

    /**
     * Получает дату последнего сообщения диалога в читаемом формате
     *
     * @return дата последнего сообщения диалога в читаемом формате
     */
    public String getViewLastTime() {
        // A missing time gives an empty string rather than null.
        if (lastTime == null) {
            return "";
        }
        Calendar calendar = getCalendarLastTime();
        // Shows the date only, with no time and no relative form, in the default time zone:
        // two-digit day, two-digit month, four-digit year.
        return new SimpleDateFormat("dd.MM.yyyy").format(calendar.getTime());
    }
}
