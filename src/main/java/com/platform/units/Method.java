/*
 * Two in-place insertion sorts over Integer lists: sortshengxu orders ascending and sort orders
 * descending; each mutates the given list and returns that same list.
 */
package com.platform.units;

import java.util.List;

public class Method {
	public static List<Integer> sortshengxu(List<Integer> commodityList){
		int j = 0;
		for (int i = 1; i < commodityList.size(); i++) {
			int lengthInfo = commodityList.get(i);
			j = i - 1;
			// Swaps the held value leftward until a smaller-or-equal neighbour stops it, e.g.
			// [3,1,2] becomes [1,3,2], then [1,2,3].
			while (j >= 0 && lengthInfo < commodityList.get(j)) {
				int xin = commodityList.get(j + 1);
				commodityList.set(j + 1, commodityList.get(j));
				commodityList.set(j, xin);
				j--;
			}
			commodityList.set(j + 1, lengthInfo);
		}
		return commodityList;
	}
	
	public static List<Integer> sort(List<Integer> commodityList){
		int j = 0;
		for (int i = 1; i < commodityList.size(); i++) {
			int lengthInfo = commodityList.get(i);
			j = i - 1;
			while (j >= 0 && lengthInfo > commodityList.get(j)) {
				int xin = commodityList.get(j + 1);
				commodityList.set(j + 1, commodityList.get(j));
				commodityList.set(j, xin);
				j--;
			}
			commodityList.set(j + 1, lengthInfo);
		}
		return commodityList;
	}
}
