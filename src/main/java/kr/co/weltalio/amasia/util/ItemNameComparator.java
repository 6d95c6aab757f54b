package kr.co.weltalio.amasia.util;

import java.util.Comparator;

/**
 * Orders countries by name ignoring case and uses case-sensitive order only to break ties. For
 * example, "Chad" sorts before "chad" because 'C' comes before 'c'. Null names throw.
 */
class ItemNameComparator implements Comparator<Country> {

    @Override
    public int compare(Country lhs, Country rhs) {
        String lhsStr = lhs.getName();
        String rhsStr = rhs.getName();
        // Return negative number if lhS string is lesser than rhs
        // Return positive number if rhS string is greater than lhs
        int firstCompare = String.CASE_INSENSITIVE_ORDER.compare(lhsStr, rhsStr);
        if (firstCompare == 0) {
            // In case those strings are same regardless of upper or lower case letters,
            // compare them again with case taken into account.
            int secondCompare = lhsStr.compareTo(rhsStr);
            return secondCompare;
        }
        return firstCompare;
    }
}
