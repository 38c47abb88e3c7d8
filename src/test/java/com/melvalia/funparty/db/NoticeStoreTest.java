package com.melvalia.funparty.db;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notice inbox's local store: notices saved, merged by id and counted unread as the inbox does. */
@RunWith(RobolectricTestRunner.class)
public class NoticeStoreTest {

	private static DBhelperManager_consumerNotice.consumerNotice notice(String id, String content, String isRead) {
		return new DBhelperManager_consumerNotice.consumerNotice(id, content, "3", "1700000000", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "12", "", "", "1", "{}", isRead);
	}

	private static int unread(List<DBhelperManager_consumerNotice.consumerNotice> all) {
		int n = 0;
		for (DBhelperManager_consumerNotice.consumerNotice c : all)
			if ("0".equals(c.getMESSAGE_ISREAD()))
				n++;
		return n;
	}

	@Test
	public void savesMergesAndCountsUnread() throws Exception {
		DBhelperManager_consumerNotice store = DBhelperManager_consumerNotice.getInstance(RuntimeEnvironment.getApplication());
		store.insertDate(notice("1", "first", "0"));
		store.insertDate(notice("2", "second", "0"));
		assertEquals(2, unread(store.getAllData()));

		// the same id again with only the read mark: one row, its content kept, one unread left
		store.insertDate(notice("2", "", "1"));
		List<DBhelperManager_consumerNotice.consumerNotice> all = store.getAllData();
		assertEquals(2, all.size());
		assertEquals(1, unread(all));
		assertEquals("second", store.inquiry("2").getMESSAGE_CONTANT());
		assertEquals("12", store.inquiry("1").getMESSAGE_ACT_ID());
	}
}
