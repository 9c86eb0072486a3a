/*
 * Stores one Sokoban grid as a width × height array of Entity values. It also keeps counters for
 * boxes, sockets and boxes already on sockets, and the player's start cell. Player.move reads and
 * rewrites cells, and Game compares numberOfDoneBoxes with numberOfSockets to detect that a level
 * is finished.
 */
package yasc.GameModel;

import java.util.Arrays;

public class Level {
	
	public String name;
	
	private int width;
	private int height;
	
	public int playerXStart;
	public int playerYStart;
	
	public enum Entity {
		
		NULL(false, false), /* nothing, also returned for the border */
		EMPTY(true, false), /* empty */
		WALL(false, false), /* wall */
		BOX(false, true), /* box */
		BOX_DONE(false, true), /* box on the socket */
		SOCKET(true, false); /* empty socket */
		
		/**
		 * Walkable cells can be stepped onto (EMPTY, SOCKET); movable cells can be pushed (BOX,
		 * BOX_DONE).
		 */
		public final boolean walkable;
		public final boolean movable;
		
		Entity(boolean walkable, boolean movable) {
			this.walkable = walkable;
			this.movable = movable;
		}
		
	}
	
	public int numberOfBoxes = 0;
	public int numberOfDoneBoxes = 0;
	public int numberOfSockets = 0;
	
	private Entity[][] entities;
	
	public Level(int width, int height, String name) {
		this.width = width;
		this.height = height;
		this.name = name;
		entities = new Entity[width][height];
		// Every cell starts as NULL, which is neither walkable nor movable, so cells left unset
		// block like walls.
		for (int i = 0; i < width; i++) Arrays.fill(entities[i], Entity.NULL); /* filling level matrix */
		playerXStart = playerYStart = 0;
	}
	
	public Level(int width, int height) {
		this(width, height, "");
	}
	
	/* Ignoring level borders */
	public void setEntity(int x, int y, Entity newEntityType) {
		// Writes outside the grid are ignored. Reads outside it return NULL, so the grid's edge
		// acts as a wall.
		if (x >= 0 && y >= 0 && x < width && y < height) entities[x][y] = newEntityType;
	}
	
	public Entity getEntity(int x, int y) {
		if (x >= 0 && y >= 0 && x < width && y < height) return entities[x][y];
		return Entity.NULL; /* border */
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}

}
