/*
 * Writes a timed event and an alert reminder into the device calendar through the calendar content
 * provider. addCalendarEvent first gets a calendar id from calendarId, which either reads an
 * existing row or inserts a local calendar as a sync adapter. It then inserts the event, takes the
 * new row id from the returned URI, and inserts a reminder tied to that id. A failed step ends the
 * method silently, and the caller gets no error.
 */
package com.belrefen.jrzp.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import java.util.TimeZone;

/**
 * Adds an event with an alert reminder to the system calendar; the caller holds the calendar
 * permissions.
 */
public class CalendarReminderUtils {

    /**
     * Account that owns any calendar created here; it is also sent as URI query parameters so the
     * sync-adapter insert names its account.
     */
    private static final String ACCOUNT_NAME = "reminder@local";
    private static final String CALENDAR_NAME = "预约提醒";

    public static void addCalendarEvent(Context context, String title, String description, long startTime, long endTime, int advanceMinutes) {
        ContentResolver resolver = context.getContentResolver();
        long calendarId = calendarId(resolver);
        // A negative id means no calendar was found and none could be created, so nothing is
        // written.
        if (calendarId < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put(Events.CALENDAR_ID, calendarId);
        event.put(Events.TITLE, title);
        event.put(Events.DESCRIPTION, description);
        // startTime and endTime are epoch milliseconds, the unit the provider uses for DTSTART and
        // DTEND.
        event.put(Events.DTSTART, startTime);
        event.put(Events.DTEND, endTime);
        event.put(Events.HAS_ALARM, 1);
        event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(Events.CONTENT_URI, event);
        // A null URI means the insert was refused; without the event's row id no reminder can be
        // linked to it.
        if (eventUri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        reminder.put(Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        // advanceMinutes is how long before DTSTART the alert fires; for example, 30 alerts half
        // an hour before the start.
        reminder.put(Reminders.MINUTES, advanceMinutes);
        reminder.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        resolver.insert(Reminders.CONTENT_URI, reminder);
    }

    /**
     * The first calendar on the device, or a new local one when there is none; -1 if it cannot
     * be made.
     */
    private static long calendarId(ContentResolver resolver) {
        Cursor cursor = resolver.query(Calendars.CONTENT_URI, new String[]{Calendars._ID}, null, null, null);
        if (cursor != null) {
            try {
                // The projection holds only _ID, so column 0 is the id; a cursor with no rows
                // falls through to creating a calendar.
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(Calendars.NAME, CALENDAR_NAME);
        values.put(Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        values.put(Calendars.VISIBLE, 1);
        values.put(Calendars.CALENDAR_COLOR, Color.BLUE);
        values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        values.put(Calendars.SYNC_EVENTS, 1);
        values.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        // Inserting into Calendars needs the sync-adapter flag plus the account name and type on
        // the URI, which must match the values above.
        Uri uri = Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri calendarUri = resolver.insert(uri, values);
        return calendarUri == null ? -1 : ContentUris.parseId(calendarUri);
    }
}
