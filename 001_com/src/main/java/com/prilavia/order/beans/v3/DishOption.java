/*
 * Bean for one option group on a dish: its name and type, the choice limits, and three choice
 * lists for selected, available and default choices. Getters return the stored lists themselves,
 * so edits through them change this object, and all fields start null.
 */
package com.prilavia.order.beans.v3;

import java.util.ArrayList;

public class DishOption	{
	 private String name;
	 private ArrayList<SelectedChoices> selectedChoices;
	 /**
	  * Boxed Integer, so an absent limit stays null rather than 0; unboxing it for a comparison
	  * against a choice count throws NullPointerException when it is null.
	  */
	 private Integer minChoices;
	 private Integer maxChoices;
	 private String type;
	 private ArrayList<AvailableChoices> availableChoices;
	 /**
	  * Default choices are untyped Objects, unlike the typed selected and available lists.
	  */
	 private ArrayList<Object> defaultChoices;

	 
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<SelectedChoices> getSelectedChoices() {
		return selectedChoices;
	}

	public void setSelectedChoices(ArrayList<SelectedChoices> selectedChoices) {
		this.selectedChoices = selectedChoices;
	}

	public Integer getMinChoices() {
		return minChoices;
	}

	public void setMinChoices(Integer minChoices) {
		this.minChoices = minChoices;
	}

	public Integer getMaxChoices() {
		return maxChoices;
	}

	public void setMaxChoices(Integer maxChoices) {
		this.maxChoices = maxChoices;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ArrayList<AvailableChoices> getAvailableChoices() {
		return availableChoices;
	}

	public void setAvailableChoices(ArrayList<AvailableChoices> availableChoices) {
		this.availableChoices = availableChoices;
	}

	public ArrayList<Object> getDefaultChoices() {
		return defaultChoices;
	}

	public void setDefaultChoices(ArrayList<Object> defaultChoices) {
		this.defaultChoices = defaultChoices;
	}
}
