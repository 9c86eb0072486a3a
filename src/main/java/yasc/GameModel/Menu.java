package yasc.GameModel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class Menu {
	
	private int choice;
	/**
	 * add keeps this equal to the number of items.
	 */
	private int numberOfChoices;
	
	/* Menu entry, is connected with label and a command */
	public static class Item {
		
		public String label;
		public String command;
		
		Item(String label, String command) {
			this.label = label;
			this.command = command;
		}
		
	}
	
	/* Menu entries list */
	List<Item> items = new ArrayList<Item>();
	
	/* Color of the currently selected entry */
	public Color selected = Color.GRAY;
	
	/* Color of the rest */
	public Color notSelected = Color.BLACK;
	
	Menu() {}
	
	/* Moving to the next choice in a cyclic way */
	public void next() {
		// With no items, choice stays 0.
		if (numberOfChoices > 0) {
			choice++;
			// With 6 items, choice 5 wraps to 0.
			choice %= numberOfChoices;
		}
	}
	
	/* Moving to the prev choice in a cyclic way */
	public void previous() {
		if (numberOfChoices > 0) {
			choice--;
			// From the first entry, previous wraps to the last.
			if (choice < 0) choice = numberOfChoices - 1;
		}
	}
	
	/* Adding a menu entry */
	public void add(Item item) {
		items.add(item);
		numberOfChoices++;
	}
	
	public int getChoice() {
		return choice;
	}
	
	/* Returns current number of menu entries */
	public int getNumberOfChoices() {
		return items.size();
	}
	
	/* Returns menu entry on index i */
	public Item getItem(int i) {
		return items.get(i);
	}
	
}
