/*
 * Same list as Tab05_01, but for the group at index 2.
 */
package com.mivetor.fragment;

/**
 * 疾病库的第3组疾病
 */
public class Tab05_03 extends Tab05_01 {
	@Override
	int group() {
		return 2;
	}
}
