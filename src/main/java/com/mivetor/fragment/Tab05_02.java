/*
 * Same list as Tab05_01, but for the group at index 1.
 */
package com.mivetor.fragment;

/**
 * 疾病库的第2组疾病
 */
public class Tab05_02 extends Tab05_01 {
	@Override
	int group() {
		return 1;
	}
}
