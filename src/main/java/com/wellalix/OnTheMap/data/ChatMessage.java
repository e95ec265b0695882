package com.wellalix.OnTheMap.data;

import android.text.format.DateUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.parceler.Parcel;

/**
 * Marked for Parceler. ChatMessage$$Parcelable creates instances with the no-argument constructor
 * and fills them through the setters, so both must stay accessible.
 */
@Parcel
public class ChatMessage {
    @SerializedName("body")
    @Expose
    private String body;
    /**
     * The JSON key is "timestamp", not "date". Changing the key string breaks Gson mapping, but
     * renaming the field does not.
     */
    @SerializedName("timestamp")
    @Expose
    private Date date;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("pic")
    @Expose
    private String pic;
    /**
     * Kept as the string received. Nothing in this class interprets its value.
     */
    @SerializedName("readFl")
    @Expose
    private String readFl;
    @SerializedName("userIdFrom")
    @Expose
    private String userIdFrom;
    @SerializedName("userIdTo")
    @Expose
    private String userIdTo;

    /**
     * ChatMessage$$Parcelable.read builds an empty message with this constructor before setting
     * any field.
     */
    public ChatMessage() {
    }

    /**
     * Получает текст сообщения
     *
     * @return - текст сообщения
     */
    public String getBody() {
        return body;
    }

    /**
     * Устанавливает текст сообщения
     *
     * @param body - текст сообщения
     */
    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Получает дату сообщения
     *
     * @return - дата сообщения
     */
    public Date getDate() {
        return date;
    }

    /**
     * Устанавливает дату сообщения
     *
     * @param date - дата сообщения
     */
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Переводит дату в календарь
     *
     * @param date дата для перевода
     * @return календарь
     */
    public Calendar getCalendarTime(Date date) {
        // Uses the default time zone. Calendar.setTime throws NullPointerException on null, so
        // callers must check the date first.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Получает дату сообщения в читаемом формате
     *
     * @return дата сообщения в читаемом формате; если сообщение пришло менее суток назад,
     * возвращается относительное время
     */
    public CharSequence getViewTime() {
        // A missing timestamp gives an empty string rather than null, so views can display the
        // result directly.
        if (date == null) {
            return "";
        }
        Calendar calendar = getCalendarTime(date);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm dd.MM.yyyy");
        if (date == null) {
            return null;
        }
        long time = date.getTime();
        long now = System.currentTimeMillis();
        // A message sent 3 hours ago shows a relative span, while one
        // sent 25 hours ago shows the absolute "HH:mm dd.MM.yyyy" form. A timestamp in the future
        // also takes the relative branch.
        if (time + DateUtils.DAY_IN_MILLIS > now) {
            // The relative text counts in seconds or larger units, with abbreviated units and
            // numeric dates, and follows the device locale.
            return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.SECOND_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_NUMERIC_DATE);
        } else {
            return sdf.format(calendar.getTime());
        }
    }

    /**
     * Получает id сообщения
     *
     * @return id сообщения
     */
    public String getId() {
        return id;
    }

    /**
     * Устанавливает id сообщения
     *
     * @param id - id сообщения
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Получает ссылку на изображение
     *
     * @return ссылка на изображение
     */
    public String getPic() {
        return pic;
    }

    /**
     * Устанавливает ссылку на изображение
     *
     * @param pic ссылка на изображение
     */
    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Получает флаг сообщения прочитанности
     *
     * @return флаг сообщения прочитанности
     */
    public String getReadFl() {
        return readFl;
    }

    /**
     * Устанавливает флаг сообщения прочитанности
     *
     * @param readFl флаг сообщения прочитанности
     */
    public void setReadFl(String readFl) {
        this.readFl = readFl;
    }

    /**
     * Получает id отправителя сообщения
     *
     * @return id отправителя сообщения
     */
    public String getUserIdFrom() {
        return userIdFrom;
    }

    /**
     * Устанавливает id отправителя сообщения
     *
     * @param userIdFrom id отправителя сообщения
     */
    public void setUserIdFrom(String userIdFrom) {
        this.userIdFrom = userIdFrom;
    }

    /**
     * Получает id получателя сообщения
     *
     * @return id получателя сообщения
     */
    public String getUserIdTo() {
        return userIdTo;
    }

    /**
     * Устанавливает id получателя сообщения
     *
     * @param userIdTo id получателя сообщения
     */
    public void setUserIdTo(String userIdTo) {
        this.userIdTo = userIdTo;
    }

}
