/*
 * Holds one second-level group: its title and the names listed under it. ParentAdapter and
 * Tab05_01 read childNames without a null check, so it must be set first.
 */
package bean;

import java.util.ArrayList;

/**
 * 二级列表的一组：组名及其下的名称
 */
public class ChildEntity {
	private String groupName;
	private ArrayList<String> childNames;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public ArrayList<String> getChildNames() {
		return childNames;
	}

	public void setChildNames(ArrayList<String> childNames) {
		this.childNames = childNames;
	}
}
