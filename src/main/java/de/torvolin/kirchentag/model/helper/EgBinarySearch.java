/*
 * Tests membership by halving a range of a list that must be non-empty and sorted by the same
 * comparator.
 */
package de.torvolin.kirchentag.model.helper;

import java.util.ArrayList;
import java.util.Comparator;

public class EgBinarySearch {

	static <T> boolean contains(ArrayList<T> list, Comparator<T> sortedListComparator, T t) {
		int i1 = 0;
		int i2 = list.size() - 1;
		// A value below the first element or above the last returns false without entering the
		// loop.
		if ((sortedListComparator.compare(t, list.get(i1))<0)||(sortedListComparator.compare(t, list.get(i2))>0))
			return false;
		while (i1<=i2) {
			int i = (i1+i2)/2;
			int c = sortedListComparator.compare(t, list.get(i));
			if (c<0)
				i2 = i - 1;
			else if (c>0)
				i1 = i + 1;
			else
				return true;
		}
		return false;
	}

}
