/*
 * Orders SortModel entries by sort letters with "#" last: "A" vs "#" gives -1, "B" vs "A" a
 * positive compareTo value; letters must be non-null.
 */
package com.melvalia.funparty.bean;

import com.melvalia.funparty.sortlistview.SortModel;

import java.util.Comparator;

/**
 * 按字母排序通讯录，"#" 排在所有字母之后。
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("#")) {
			return 1;
		} else if (o2.getSortLetters().equals("#")) {
			return -1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
}
