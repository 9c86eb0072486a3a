/*
 * Moves the player one tile on the Model's current Level and pushes boxes. When a box enters or
 * leaves a socket, the level's done-box counter goes up or down, and Game reads that counter to
 * detect completion.
 */
package yasc.GameModel;

import yasc.GameModel.Level.Entity;
import yasc.GameView.SoundPlayer;

public class Player {
	
	private int x;
	private int y;
	Model model;
	
	Player(Model environment) {
		model = environment;
	}
	
	public void move(int xDirection, int yDirection) {
		
		// signum limits each step to one tile, so move(5, 0) acts like move(1, 0).
		xDirection = Integer.signum(xDirection);
		yDirection = Integer.signum(yDirection);
		
		int newX = x + xDirection;
		int newY = y + yDirection;
		
		Level level = model.currentLevel;
		
		Entity entity = level.getEntity(newX, newY);
		// The cell two steps away decides whether a push is possible.
		Entity entityBehind = level.getEntity(newX + xDirection, newY + yDirection);
		
		/* The simpliest case - walkable entity next to player */
		if (entity.walkable) {
			this.setX(newX);
			this.setY(newY);
			SoundPlayer.play("/snd/12.wav");
		}
		else {
			
			// A push needs the cell behind to be walkable (EMPTY or SOCKET), so a box with another
			// box or a wall behind it does not move, and neither does the player.
			if (entity.movable && entityBehind.walkable) {
				
				/* Box cases */
				if (entity == Entity.BOX) {
					if (entityBehind == Entity.EMPTY) {
						level.setEntity(newX, newY, Entity.EMPTY);
						level.setEntity(newX + xDirection, newY + yDirection, Entity.BOX);
						SoundPlayer.play("/snd/12.wav");
					}
					else if (entityBehind == Entity.SOCKET) {
						level.setEntity(newX, newY, Entity.EMPTY);
						level.setEntity(newX + xDirection, newY + yDirection, Entity.BOX_DONE);
						// This is the counter that Game compares with numberOfSockets.
						level.numberOfDoneBoxes++;
						SoundPlayer.play("/snd/13.wav");
					}
				}
				
				/* Already done box */
				else if (entity == Entity.BOX_DONE) {
					if (entityBehind == Entity.EMPTY) {
						// Pushing a done box off its socket leaves the socket bare and lowers the
						// done count.
						level.setEntity(newX, newY, Entity.SOCKET);
						level.setEntity(newX + xDirection, newY + yDirection, Entity.BOX);
						level.numberOfDoneBoxes--;
						SoundPlayer.play("/snd/12.wav");
					}
					else if (entityBehind == Entity.SOCKET) {
						level.setEntity(newX, newY, Entity.SOCKET);
						level.setEntity(newX + xDirection, newY + yDirection, Entity.BOX_DONE);
						SoundPlayer.play("/snd/13.wav");
					}
				}
				
				// After a push, the player steps into the cell the box left.
				this.setX(newX);
				this.setY(newY);
				
			}
			
		}
		
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	public void setX(int newX) {
		x = newX;
	}
	
	public void setY(int newY) {
		y = newY;
	}
	
}
