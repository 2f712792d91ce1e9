/*
 * Writes an event into the device calendar through the CalendarContract provider and attaches one
 * alert reminder to it. addCalendarEvent first asks getCalendarAccount for a calendar id, then
 * inserts the event row. It then uses the id at the end of the returned event Uri to insert the
 * reminder row. Any failure along the way, including a provider exception such as a missing
 * calendar permission, ends in false.
 */
package com.beldetor.business.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * 系统日历提醒：把竞拍场次写入日历并设置提前提醒
 */
public class CalendarReminderUtils {

    /**
     * 添加日历事件
     *
     * @param reminderMinutes 开始前多少分钟提醒
     * @return 是否添加成功
     */
    public static boolean addCalendarEvent(Context context, String title, String description, long beginTime, long endTime, int reminderMinutes) {
        if (context == null) return false;
        long calendarId = getCalendarAccount(context);
        // -1 means no calendar row was found or the query failed, so there is nowhere to put the
        // event.
        if (calendarId < 0) return false;

        ContentResolver resolver = context.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.DTSTART, beginTime);
        event.put(CalendarContract.Events.DTEND, endTime);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // beginTime and endTime go in as epoch milliseconds, as DTSTART and DTEND expect, and the
        // event is tagged with the device's default zone id.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri newEvent;
        try {
            newEvent = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (newEvent == null) return false;

        ContentValues reminder = new ContentValues();
        // The inserted event's Uri ends with its row id, which the reminder row needs as EVENT_ID.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(newEvent.getLastPathSegment()));
        reminder.put(CalendarContract.Reminders.MINUTES, reminderMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // If this insert fails the method returns false, but the event inserted above stays in the
        // calendar without a reminder.
        try {
            return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 第一个日历账户的id，没有则返回-1
    private static long getCalendarAccount(Context context) {
        Cursor cursor = null;
        try {
            // No selection or sort order is given, so the id is whichever calendar row the
            // provider lists first.
            cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return -1;
    }
}
