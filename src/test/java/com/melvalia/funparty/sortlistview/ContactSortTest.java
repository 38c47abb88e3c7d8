/*
 * Builds contacts with their index letter, sorts them with PinyinComparator and checks both the
 * letter order and where SortAdapter's side bar jumps for a section.
 */
package com.melvalia.funparty.sortlistview;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.melvalia.funparty.bean.PinyinComparator;

/** The friend list's A–Z index: letters from the names' pinyin, "#" last, side-bar jumps. */
@RunWith(RobolectricTestRunner.class)
public class ContactSortTest {

	// the letter as Act_contactList.filledData files a nickname
	private static SortModel contact(String name) {
		SortModel m = new SortModel();
		m.setName(name);
		// Takes the first letter of the name's spelling and upper-cases it. Any result outside
		// A–Z, such as "1" from "123", is filed under "#".
		String s = CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase();
		m.setSortLetters(s.matches("[A-Z]") ? s : "#");
		return m;
	}

	@Test
	public void sortedByPinyinInitialWithHashLast() {
		List<SortModel> list = new ArrayList<SortModel>();
		for (String name : new String[] { "张三", "123", "李四", "bob", "阿明" })
			list.add(contact(name));
		Collections.sort(list, new PinyinComparator());

		StringBuilder order = new StringBuilder();
		for (SortModel m : list)
			order.append(m.getSortLetters());
		// Traced: 阿明 A, bob B, 李四 L, 张三 Z, and 123 filed as # goes last.
		assertEquals("ABLZ#", order.toString());
		assertEquals("李四", list.get(2).getName());

		SortAdapter adapter = new SortAdapter(RuntimeEnvironment.getApplication(), list);
		// getPositionForSection gives the first index holding that letter: L is at 2, # at 4, and
		// -1 is returned for C, which no contact has.
		assertEquals(2, adapter.getPositionForSection('L'));
		assertEquals(4, adapter.getPositionForSection('#'));
		assertEquals(-1, adapter.getPositionForSection('C'));
	}
}
