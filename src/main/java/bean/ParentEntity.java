/*
 * One top-level entry of the two-level list. ParentAdapter and Tab05_01 call getChilds() without a
 * null check, so childs must be set before use.
 */
package bean;

import java.util.ArrayList;

/**
 * 二级列表的一级：名称及其下的各组
 */
public class ParentEntity {
	private String groupName;
	private ArrayList<ChildEntity> childs;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public ArrayList<ChildEntity> getChilds() {
		return childs;
	}

	public void setChilds(ArrayList<ChildEntity> childs) {
		this.childs = childs;
	}
}
