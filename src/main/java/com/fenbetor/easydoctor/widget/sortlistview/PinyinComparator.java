/*
 * Comparator for SortModel rows; both keys are compared with String.compareTo, so the order
 * follows UTF-16 code units, not a locale.
 */
package com.fenbetor.easydoctor.widget.sortlistview;

import java.util.Comparator;

/**
 * 按首字母排序，"#" 排在最后；首字母相同时按姓名的拼音排
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        if (other1 != other2) {
            // Exactly one side is "#" here, and that side sorts after the other.
            return other1 ? 1 : -1;
        }
        int c = o1.getSortLetters().compareTo(o2.getSortLetters());
        if (c != 0) {
            return c;
        }
        CharacterParser parser = CharacterParser.getInstance();
        // Ties are broken by the initials of the two names, so "zs" sorts before "zw".
        return parser.getSelling(o1.getPatientInfo().getName())
                .compareTo(parser.getSelling(o2.getPatientInfo().getName()));
    }
}
