package com.tencent.eyeplan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.Date;

import org.junit.Test;

/**
 * The date and time rules the protection time scopes and the usage records rest on.
 */
public class ActionTimeRecorderTest {
	private final ActionTimeRecorder recorder = new ActionTimeRecorder();

	@Test
	public void remainingDurationWithinOneDay() throws ParseException {
		// Times are "HHmm" strings: 10:00 to 12:30 is 2 h 30 min, 9000 s.
		assertEquals(2 * 3600 + 30 * 60, recorder.getRemainingDuration("1000", "1230"));
		// at the end of the range nothing is left, not a whole day
		assertEquals(0, recorder.getRemainingDuration("1200", "1200"));
	}

	@Test
	public void remainingDurationRunsPastMidnight() throws ParseException {
		// An end earlier than the start runs into the next day: 23:00 to 07:05 is 8 h 5 min, 29100
		// s.
		assertEquals(8 * 3600 + 5 * 60, recorder.getRemainingDuration("2300", "0705"));
	}

	@Test
	public void badTimeStringsAreRefused() {
		// A colon form and hour 24 must both throw ParseException, so parsing is not lenient.
		for (String bad : new String[] { "12:30", "2460" }) {
			try {
				recorder.getRemainingDuration("1000", bad);
				fail("accepted " + bad);
			} catch (ParseException expected) {
			}
		}
	}

	@Test
	public void isBeforeIsStrict() {
		assertTrue(recorder.isBefore("0905", "1000"));
		assertFalse(recorder.isBefore("1000", "0905"));
		// Equal times are not before each other.
		assertFalse(recorder.isBefore("0905", "0905"));
	}

	@Test
	public void currentTimeHasTheStoredForm() {
		assertTrue(recorder.getCurrentTime().matches("([01]\\d|2[0-3])[0-5]\\d"));
	}

	@Test
	@SuppressWarnings("deprecation")
	public void datesOfADayShareOneForm() {
		// year from 1900 and month from 0, as java.util.Date gives them
		assertEquals("2025-01-05", recorder.formatDate(125, 0, 5));
		Date now = new Date();
		// Today is built with the same formatter the four getters must all agree with.
		String today = recorder.formatDate(now.getYear(), now.getMonth(), now.getDate());
		assertEquals(today, recorder.getDateString());
		assertEquals(today, recorder.getToday());
		assertEquals(today, recorder.getDate());
		assertEquals(today, recorder.getActionDate());
	}
}
