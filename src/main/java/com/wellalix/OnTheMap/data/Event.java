package com.wellalix.OnTheMap.data;

import android.text.format.DateUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.parceler.Parcel;

/**
 * Marked for Parceler and usable as a map cluster item. Event$$Parcelable also writes success, id
 * and error from ApiResponse, so fields added there must be handled in both places.
 */
@Parcel
public class Event extends ApiResponse implements ClusterItem {
    private static final String TAG = Event.class.getName();

    /**
     * Keys differ in case ("userid", "Name", "EndDate", "Desc", "X", "Y") and must match the
     * server exactly, because Gson matches keys case-sensitively.
     */
    @SerializedName("userid")
    @Expose
    public String userId;
    @SerializedName("Name")
    @Expose
    public String name;
    @SerializedName("picUrl")
    @Expose
    public String picUrl;
    /**
     * The start date arrives under the "timestamp" key.
     */
    @SerializedName("timestamp")
    @Expose
    public Date startDate;
    @SerializedName("EndDate")
    @Expose
    public Date endDate;
    @SerializedName("sign")
    @Expose
    public String sign;
    @SerializedName("Desc")
    @Expose
    public String desc;
    /**
     * In getPosition, x is passed to LatLng as latitude and y as longitude. They are boxed so that
     * a missing coordinate stays null instead of 0.
     */
    @SerializedName("X")
    @Expose
    public Double x;
    @SerializedName("Y")
    @Expose
    public Double y;

    /**
     * Used by Event$$Parcelable.read, which sets every field afterwards.
     */
    public Event() {
    }

    /**
     * Получает название события
     *
     * @return название события
     */
    public String getName() {
        return name;
    }

    /**
     * Устанавливает название события
     *
     * @param name название события
     */
    public void setName(String name) {
        this.name = name;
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
     * Получает дату начала события
     *
     * @return дата начала события
     */
    public Date getStartDate() {
        return startDate;
    }

    /**
     * Устанавливает дату начала события
     *
     * @param startDate дата начала события
     */
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * Получает дату начала события в читаемом формате; если событие ещё не началось,
     * возвращается относительное время
     *
     * @return - дата начала события в читаемом формате
     */
    public CharSequence getViewStartDate() {
        // A missing start gives an empty string rather than null.
        if (startDate == null) {
            return "";
        }
        Calendar calendar = getCalendarTime(startDate);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm dd.MM.yyyy");
        if (startDate == null) {
            return null;
        }
        long time = startDate.getTime();
        long now = System.currentTimeMillis();
        // Only a start strictly in the future is shown as relative time. A start at or before now
        // is shown as "HH:mm dd.MM.yyyy". Unlike the end date, there is no 24-hour window here.
        if (time > now) {
            return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.SECOND_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_NUMERIC_DATE);
        } else {
            return sdf.format(calendar.getTime());
        }
    }

    /**
     * Получает дату конца события
     *
     * @return дату конца события
     */
    public Date getEndDate() {
        return endDate;
    }

    /**
     * Устанавливает дату конца события
     *
     * @param endDate дату конца события
     */
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Получает дату конца события в читаемом формате; если событие закончилось менее суток
     * назад или ещё не закончилось, возвращается относительное время
     *
     * @return - дата конца события в читаемом формате
     */
    public CharSequence getViewEndDate() {
        if (endDate == null) {
            return "";
        }
        Calendar calendar = getCalendarTime(endDate);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm dd.MM.yyyy");
        if (endDate == null) {
            return null;
        }
        long time = endDate.getTime();
        long now = System.currentTimeMillis();
        // 24-hour window: an end 2 hours ago, or any future end, is relative; an end 30 hours ago
        // is absolute.
        if (time + DateUtils.DAY_IN_MILLIS > now) {
            return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.SECOND_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_NUMERIC_DATE);
        } else {
            return sdf.format(calendar.getTime());
        }
    }

    /**
     * Переводит дату в календарь
     *
     * @param date дата для перевода
     * @return календарь
     */
    public Calendar getCalendarTime(Date date) {
        // Uses the default time zone and throws NullPointerException on a null date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Получает широту события
     *
     * @return широта события
     */
    public Double getX() {
        return x;
    }

    /**
     * Устанавливает широту события
     *
     * @param x широта события
     */
    public void setX(Double x) {
        this.x = x;
    }

    /**
     * Получает долготу события
     *
     * @return долгота события
     */
    public Double getY() {
        return y;
    }

    /**
     * Устанавливает долготу события
     *
     * @param y долгота события
     */
    public void setY(Double y) {
        this.y = y;
    }

    /**
     * Получает описание события
     *
     * @return описание события
     */
    public String getDesc() {
        return desc;
    }

    /**
     * Устанавливает описание события
     *
     * @param desc описание события
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Получает id пользователя, создавшего событие
     *
     * @return id пользователя, создавшего событие
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Устанавливает id пользователя, создавшего событие
     *
     * @param userId id пользователя, создавшего событие
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Получает значок события
     *
     * @return значок события
     */
    public String getSign() {
        return sign;
    }

    /**
     * Устанавливает значок события
     *
     * @param sign значок события
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Возвращает местоположение события
     *
     * @return местоположение события
     */
    @Override
    public LatLng getPosition() {
        // Missing coordinates are replaced with 0 in the fields themselves. After this call getX
        // and getY never return null, and a later parcel records both as present. Such events
        // appear at 0, 0.
        if (x == null) {
            x = 0d;
        }
        if (y == null) {
            y = 0d;
        }
        // LatLng clamps latitude to [-90, 90] and wraps longitude into [-180, 180). Out-of-range
        // values are therefore moved on the map but left unchanged in the fields.
        return new LatLng(x, y);
    }
}
