package point.games.riseoforion;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;
import point.games.orionway.framework.gl.Camera2D;
import point.games.orionway.framework.gl.SpriteBatcher;
import point.games.orionway.framework.impl.GLScreen;

public class GameScreen extends GLScreen {
  static boolean context = false;
  static int map_state = 0;
  int infoSlide = 0;
  boolean helpMode = false;
  boolean infoMode = false;
  boolean timeMode = false;
  boolean moveContext = false;
  boolean exitMoveContext = false;
  boolean contextTarget = false;
  int target = 0;
  int panelFleetTarget = 0;
 
  int currentPlayer = 2;
  /**-----Поля для хранения данных выбраной планеты и флота------
   * 
   */
  Star selectStar = null;
  Fleet selectFleet = null;
  /**-----Вспомогательные поля для анимации окна навигации в солнечной системе------
   * 
   */
  float RenWorldX = WorldX;
  float RenWorldY = WorldY;
  float RenWorldScale = WorldScale;
  String str = "";
  
  int height;
  float k;
  float movescale;
  Camera2D guiCam;
  SpriteBatcher batcher;  
  
  /**
   * Draws one frame of the game screen for the view chosen by map_state: 0 is the star map, 1 is
   * the selected planet, 3 is the fleets at the selected planet, and 6 is a single fleet in
   * flight. No other value draws anything. Blending and texturing are turned on at the start and
   * turned off again at the end.
   */
  private void presentRunning() {
      GL10 gl = glGraphics.getGL();
      guiCam.setViewportAndMatrices();
      gl.glEnable(GL10.GL_BLEND);
      gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);        
      gl.glEnable(GL10.GL_TEXTURE_2D);
      
      switch(map_state) {
      	case 0: batcher.beginBatch(Assets.grid);
      			batcher.drawSprite(500, height/2, 1000.0f, 1000.0f, Assets.GridReg);
      						
      			batcher.endBatch();
      			
      			batcher.beginBatch(Assets.starsTemp);      			
      			Iterator iterator = glGame.stars.iterator();
      			while(iterator.hasNext()){
      				Star theStar = (Star) iterator.next();
      				theStar.draw(this, batcher, RenWorldX, RenWorldY,  movescale, RenWorldScale, height, moveContext);
      			}
      			
      			iterator = glGame.fleets.iterator();
      			while(iterator.hasNext()) {
      				Fleet theFleet = (Fleet) iterator.next();
      				if(moveContext) theFleet.draw(this, batcher, RenWorldX, RenWorldY,  movescale, RenWorldScale, height, glGame.stars, glGame.mission.getScale()/k, glGame.pls.get(currentPlayer).getHyperjump(), glGame.mission.getTick());
      				else theFleet.draw(this, batcher, RenWorldX, RenWorldY,  movescale, RenWorldScale, height, glGame.stars, glGame.mission.getScale(), 0, glGame.mission.getTick());
      			}
      			
      			
      			// Grid size label: mission scale divided by the current zoom, times ten, floored
      			// to one decimal. For example, scale 3 at zoom 2 gives 15.0.
      			float pc = new BigDecimal(glGame.mission.getScale()/RenWorldScale*10).setScale(1, RoundingMode.FLOOR).floatValue();
      			batcher.drawSprite(500, 18, 370, 37, Assets.gridSize);
      			
      			batcher.drawSprite(62, 52, 110, 110, Assets.emptyButtonRegion);
      			if (timeMode) {
      				if (glGame.mission.getSpeed() == 1) {
      					batcher.drawSprite(62, 52, 110, 110, Assets.emptyButtonRegion);
  	    			} else if (glGame.mission.getSpeed() == 2) {
  	    				batcher.drawSprite(62, 130, 110, 110, Assets.emptyButtonRegion);
  	    			} else if (glGame.mission.getSpeed() == 4) {
  	    				batcher.drawSprite(62, 208, 110, 110, Assets.emptyButtonRegion);
  	    			} else if (glGame.mission.getSpeed() == 8) {
  	    				batcher.drawSprite(62, 286, 110, 110, Assets.emptyButtonRegion);
  	    			}
  	    			        				
      				batcher.drawSprite(62, 130, 110, 110, Assets.emptyButtonRegion);
      				batcher.drawSprite(62, 208, 110, 110, Assets.emptyButtonRegion);
      				batcher.drawSprite(62, 286, 110, 110, Assets.emptyButtonRegion);
      				Assets.bigFont.drawText(batcher, "x1", 50, 50);
      				Assets.bigFont.drawText(batcher, "x2", 50, 128);
      				Assets.bigFont.drawText(batcher, "x4", 50, 206);
      				Assets.bigFont.drawText(batcher, "x8", 50, 284);
      			} else {
      				batcher.drawSprite(55, 52, 64, 64, Assets.timeButtonRegion);
      			}
      			
      			Assets.bigFont.drawText(batcher, "x" + glGame.mission.getSpeed(), 110, 50);
      			batcher.endBatch();
      			//>----Змеренительная шкала масштабов------
      			batcher.beginBatch(Assets.stars);
      			
      			batcher.drawSprite(500, height-55, 1000, 110, Assets.mainBarRegion);
      			
        		if(Assets.pref.getLang().equals("RUS")) Assets.font.drawTextRus(batcher, "Масштаб: " + pc + "пс", 410, 18); 
        		else Assets.font.drawText(batcher, "Grid size: " + pc + "pc", 410, 18); 
        		
        		Assets.bigFont.drawText(batcher, Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer).getFuel())), 285 - (Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer).getFuel())).length() * 18), height-53);
    			Assets.bigFont.drawText(batcher, Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer).getResourse())), 735, height-53);
    			
    			Assets.font.drawText(batcher, "+"+ Integer.toString(glGame.pls.get(currentPlayer).getFuelIncome()), 357, height-55);
    			Assets.font.drawText(batcher, "+"+ Integer.toString(glGame.pls.get(currentPlayer).getIncome()), 645 - (Integer.toString(glGame.pls.get(currentPlayer).getIncome()).length() * 12), height-55);
      			if(!moveContext) {
      				batcher.drawSprite(948, 50, 110, 110, Assets.exitButtonRegion);
      				if(helpMode) batcher.drawSprite(943, 128, 110, 110, Assets.helpActButtonRegion);
      				else batcher.drawSprite(943, 128, 110, 110, Assets.helpButtonRegion);
      				batcher.drawSprite(878, 92, 110, 110, Assets.galaxyButtonRegion);
      				batcher.drawSprite(62, height - 100, 110, 110, Assets.planetButtonRegion);
      				if(glGame.mission.checkUnreadList()) {
  						if(glGame.mission.checkUnreadBattleList()){
  							batcher.drawSprite(948, height - 100, 110, 110, Assets.redEmptyButtonRegion);
  			      			batcher.drawSprite(943, height - 100, 44, 33, Assets.redMailIconRegion);
  						} else {
  							batcher.drawSprite(948, height - 100, 110, 110, Assets.greenEmptyButtonRegion);
  			      			batcher.drawSprite(943, height - 100, 44, 33, Assets.greenMailIconRegion);
  						}
  					} else {
  						batcher.drawSprite(948, height - 100, 110, 110, Assets.emptyButtonRegion);
  		      			batcher.drawSprite(943, height - 100, 44, 33, Assets.mailIconRegion);
  					}
      			}
      			
      			if(moveContext || exitMoveContext) {
      				// The side panel's width is panelFleetTarget. It is anchored to the right edge
      				// at x = 1000, so its centre sits half its width to the left. The divider line
      				// follows the panel's left edge.
      				batcher.drawSprite((float) (1000 - Math.floor(panelFleetTarget)/2), height/2, panelFleetTarget, height+2, Assets.greyPixelRegion);
      				batcher.drawSprite((float) (984 - Math.floor(panelFleetTarget)), height/2, 32, 670, Assets.lineRegion);
      			}
      			if(Assets.pref.getLang().equals("RUS")) {
          			if(moveContext) {
          				// The fleet details only appear once the sliding panel is at least 330
          				// wide. Text drawn while the panel is narrower would spill over the map.
          				if(panelFleetTarget >= 330) {
          					// Fleet names and the English status lines come from fonts on the
          					// starsTemp texture. The batch has to be ended and restarted on that
          					// texture, then switched back to stars so the rest of the text can
          					// draw.
          					batcher.endBatch();
          					batcher.beginBatch(Assets.starsTemp);
          					Assets.greenFont.drawText(batcher, selectFleet.getName(), 680, height-30);
          					batcher.endBatch();
          					batcher.beginBatch(Assets.stars);
          					Assets.font.drawTextRus(batcher, "сила:" + selectFleet.getPower() + "  оружие:" + glGame.pls.get(2).getWeapon(), 716, height-53);            					
          					batcher.drawSprite(820, height-95, 300, 2, Assets.blackLine);
          					int time = 0;
              				// Target 0 is where the fleet is now. A planet index of -1 in target 1
              				// means the fleet has no route and is waiting at target 0.
              				if(selectFleet.getTarget(1).getPlanet() == -1) {
              					batcher.endBatch();
              					batcher.beginBatch(Assets.starsTemp);
              					Assets.font.drawText(batcher, "expects on " + glGame.stars.get(selectFleet.getTarget(0).getPlanet()).getName(), 716, height-75);
              					batcher.endBatch();
              					batcher.beginBatch(Assets.stars);
              				} else if(selectFleet.getStartTime() < glGame.mission.getTick()) {
              					batcher.endBatch();
          					batcher.beginBatch(Assets.starsTemp);
          					Assets.font.drawText(batcher, "move to " + glGame.stars.get(selectFleet.getTarget(1).getPlanet()).getName(), 785, height-78);
          					drawTimer(selectFleet.getTime() - glGame.mission.getTick(), height-77, 740);
          					batcher.endBatch();
          					batcher.beginBatch(Assets.stars);
              				} else {
              					drawTimer(selectFleet.getStartTime() - glGame.mission.getTick(), height-78, 740);
              					Assets.font.drawTextRus(batcher, "подготовка к ГП", 785, height-77);
              				}
          					if(!contextTarget) {
          						int i = 1;
          						// Walks the route until the first target whose planet is -1. Each
          						// leg runs from target i-1 to target i, so the loop relies on a -1
          						// terminator being present.
          						while(selectFleet.getTarget(i).getPlanet() != -1){
          							double distant;
          							int dx,dy;
          							// The squared x difference is computed here in full, while dy
          							// holds only the raw y difference. It is squared inside the
          							// sqrt on the next line. All arithmetic is int until the sqrt.
          							dx = (glGame.stars.get(selectFleet.getTarget(i).getPlanet()).getX() - glGame.stars.get(selectFleet.getTarget(i-1).getPlanet()).getX())*(glGame.stars.get(selectFleet.getTarget(i).getPlanet()).getX() - glGame.stars.get(selectFleet.getTarget(i-1).getPlanet()).getX());
          							dy = (glGame.stars.get(selectFleet.getTarget(i).getPlanet()).getY() - glGame.stars.get(selectFleet.getTarget(i-1).getPlanet()).getY());
          							distant = Math.sqrt(dx + dy*(glGame.stars.get(selectFleet.getTarget(i).getPlanet()).getY() - glGame.stars.get(selectFleet.getTarget(i-1).getPlanet()).getY()));
          							double power = selectFleet.getPower();
          							// Fuel for a leg is fleet power times distance over 50,
          							// rounded. For example, power 100 over distance 25 gives 50.
          							int fuel = (int) Math.round(power * distant/50);
          							// The first leg's time is the time left on the current jump.
          							// Each later leg adds ceil(2 + scale * distance * 4) ticks on
          							// top of the running total.
          							if(i == 1) time = selectFleet.getTime() - glGame.mission.getTick();
          							else time = time + (int) Math.ceil(2 + glGame.mission.getScale()*distant*4);
          							batcher.drawSprite(690, height-70 - i*48, 30, 30, Assets.target);
          							batcher.endBatch();
          							batcher.beginBatch(Assets.starsTemp);
          							Assets.greenFont.drawText(batcher, i + "." + glGame.stars.get(selectFleet.getTarget(i).getPlanet()).getName(), 720, height-70 - i*48);
          							batcher.endBatch();
          							batcher.beginBatch(Assets.stars);
          							switch (selectFleet.getTarget(i).getDo()){
          								case(0): Assets.font.drawTextRus(batcher, "Ничего", 860, height-70 - i*48); break;
          								case(1): Assets.font.drawTextRus(batcher, "Забрать все", 860, height-70 - i*48); break;
          								case(2): Assets.font.drawTextRus(batcher, "Забрать 75%", 860, height-70 - i*48); break;
          								case(3): Assets.font.drawTextRus(batcher, "Забрать 50%", 860, height-70 - i*48); break;
          								case(4): Assets.font.drawTextRus(batcher, "Забрать 25%", 860, height-70 - i*48); break;
          								case(5): Assets.font.drawTextRus(batcher, "Сбросить все", 860, height-70 - i*48); break;
          								case(6): Assets.font.drawTextRus(batcher, "Сбросить 75%", 860, height-70 - i*48); break;
          								case(7): Assets.font.drawTextRus(batcher, "Сбросить 50%", 860, height-70 - i*48); break;
          								case(8): Assets.font.drawTextRus(batcher, "Сбросить 25%", 860, height-70 - i*48); break;
          							}
          							// i is incremented before the timer, fuel and separator rows
          							// are drawn, so those rows use (i-1) to stay under the entry
          							// just printed.
          							i++;
          							drawTimer(time, height-90 - (i-1)*48, 750);
          							Assets.font.drawTextRus(batcher, "Топливо:" + fuel, 810, height- 90 - (i-1)*48);
              						batcher.drawSprite(820, height-102 - (i-1)*48, 300, 2, Assets.blackLine);
          						}
          						// After the loop, i is one past the last real target, so the loop
          						// toggle is placed just below the final route row.
          						if(selectFleet.getLoop()) {
          							batcher.drawSprite(700, height- 79 - i*48, 30, 34, Assets.checkboxAct);
          							Assets.font.drawTextRus(batcher, "Зациклено", 730, height- 85 - i*48);
          						}
          						else {
          							batcher.drawSprite(700, height- 79 - i*48, 30, 34, Assets.checkbox);
          							Assets.font.drawTextRus(batcher, "Однократно", 730, height- 85 - i*48);
          						}
          						// Cancel is shown only when the route has at least one leg. In
          						// addition, the route must either have two or more legs, or the
          						// fleet must not have started its jump yet.
          						if(i>1 & (i>2 | selectFleet.getStartTime() >= glGame.mission.getTick())){
          							batcher.drawSprite(850, height- 84 - i*48, 22, 22, Assets.smallCancel);
                  					Assets.font.drawTextRus(batcher, "Отмена", 875, height- 85 - i*48);
          						}
          					} else {
          						Assets.font.drawTextRus(batcher, "Выбрать действие в пункте", 680, height-120);
          						batcher.endBatch();
      							batcher.beginBatch(Assets.starsTemp);
      							// target indexes the fleet's route, and the panel prints its
      							// number and the name of its star.
      							Assets.bigFont.drawText(batcher, target + "." + glGame.stars.get(selectFleet.getTarget(target).getPlanet()).getName(), 700, height-152);
      							batcher.endBatch();
      							batcher.beginBatch(Assets.stars);
      							batcher.drawSprite(753, height-210, 70, 70, Assets.inFleet);
      							batcher.drawSprite(918, height-210, 70, 70, Assets.outFleet);
      							batcher.drawSprite(753, height-210, 70, 70, Assets.inFleet);
      							batcher.drawSprite(918, height-210, 70, 70, Assets.outFleet);
      							Assets.font.drawTextRus(batcher, "Все", 741, height-210);
      							Assets.font.drawTextRus(batcher, "Все", 908, height-210);
      							Assets.font.drawTextRus(batcher, "Забрать", 719, height-255);
      							Assets.font.drawTextRus(batcher, "Сбросить", 900, height-255);
      							Assets.font.drawTextRus(batcher, "75%", 741, height-305);
      							Assets.font.drawTextRus(batcher, "75%", 908, height-305);
      							Assets.font.drawTextRus(batcher, "50%", 741, height-360);
      							Assets.font.drawTextRus(batcher, "50%", 908, height-360);
      							Assets.font.drawTextRus(batcher, "25%", 741, height-415);
      							Assets.font.drawTextRus(batcher, "25%", 908, height-415);
                  				batcher.drawSprite(840, height- 480, 50, 50, Assets.target);
                  				Assets.font.drawTextRus(batcher, "Ничего", 785, height- 520);
          					}
                  		}
      				} 
      			} else {
      				// English branch. It draws the same panel as the Russian one, but stays on the
      				// stars texture throughout.
      				if(moveContext) {
      					if(panelFleetTarget >= 330) {
      						
      						Assets.greenFont.drawText(batcher, selectFleet.getName(), 680, height-30);
      						Assets.font.drawText(batcher, "strength:" + selectFleet.getPower() + "  weapon:" + glGame.pls.get(2).getWeapon(), 716, height-53);            					
      						batcher.drawSprite(820, height-95, 300, 2, Assets.blackLine);
      						int time = 0;
      						if(selectFleet.getTarget(1).getPlanet() == -1) {
      							Assets.font.drawText(batcher, "expects on " + glGame.stars.get(selectFleet.getTarget(0).getPlanet()).getName(), 716, height-75);
      							
      						} else if(selectFleet.getStartTime() < glGame.mission.getTick()) {
      							
                  				Assets.font.drawText(batcher, "moved to " + glGame.stars.get(selectFleet.getTarget(1).getPlanet()).getName(), 785, height-78);
                  				drawTimer(selectFleet.getTime() - glGame.mission.getTick(), height-77, 740);
      						} else {
      							drawTimer(selectFleet.getStartTime() - glGame.mission.getTick(), height-78, 740);
      							Assets.font.drawText(batcher, "prepared for jump", 785, height-77);
      						}
      							// Same route listing as the Russian branch. Keep the leg distance,
      							// fuel and time formulas in step with it.
      							if(!contextTarget) {
      								int i = 1;
      								while(selectFleet.getTarget(i).getPlanet() != -1){
      									double distant;
      									int dx,dy;
      									dx = (glGame.stars.get(selectFleet.getTarget(i).getPlanet()).getX() - glGame.stars.get(selectFleet.getTarget(i-1).getPlanet()).getX())*(glGame.stars.get(selectFleet.getTarget(i).getPlanet()).getX() - glGame.stars.get(selectFleet.getTarget(i-1).getPlanet()).getX());
      									dy = (glGame.stars.get(selectFleet.getTarget(i).getPlanet()).getY() - glGame.stars.get(selectFleet.getTarget(i-1).getPlanet()).getY());
      									distant = Math.sqrt(dx + dy*(glGame.stars.get(selectFleet.getTarget(i).getPlanet()).getY() - glGame.stars.get(selectFleet.getTarget(i-1).getPlanet()).getY()));
      									double power = selectFleet.getPower();
      									int fuel = (int) Math.round(power * distant/50);
      									if(i == 1) time = selectFleet.getTime() - glGame.mission.getTick();
      									else time = time + (int) Math.ceil(2 + glGame.mission.getScale()*distant*4);
      									batcher.drawSprite(690, height-70 - i*48, 30, 30, Assets.target);
      									Assets.greenFont.drawText(batcher, i + "." + glGame.stars.get(selectFleet.getTarget(i).getPlanet()).getName(), 720, height-70 - i*48);
      									switch (selectFleet.getTarget(i).getDo()){
      										case(0): Assets.font.drawText(batcher, "Do nothing", 860, height-70 - i*48); break;
      										case(1): Assets.font.drawText(batcher, "Collect All", 860, height-70 - i*48); break;
      										case(2): Assets.font.drawText(batcher, "Collect 75%", 860, height-70 - i*48); break;
      										case(3): Assets.font.drawText(batcher, "Collect 50%", 860, height-70 - i*48); break;
      										case(4): Assets.font.drawText(batcher, "Collect 25%", 860, height-70 - i*48); break;
      										case(5): Assets.font.drawText(batcher, "Drop All", 860, height-70 - i*48); break;
      										case(6): Assets.font.drawText(batcher, "Drop 75%", 860, height-70 - i*48); break;
      										case(7): Assets.font.drawText(batcher, "Drop 50%", 860, height-70 - i*48); break;
      										case(8): Assets.font.drawText(batcher, "Drop 25%", 860, height-70 - i*48); break;
      									}
      									i++;
      									drawTimer(time, height-90 - (i-1)*48, 750);
      									Assets.font.drawText(batcher, "Fuel:" + fuel, 810, height- 90 - (i-1)*48);
          								batcher.drawSprite(820, height-102 - (i-1)*48, 300, 2, Assets.blackLine);
      								}
      								if(selectFleet.getLoop()) {
      									batcher.drawSprite(700, height- 79 - i*48, 30, 34, Assets.checkboxAct);
      									Assets.font.drawText(batcher, "Cycled", 730, height- 85 - i*48);
      								}
      								else {
      									batcher.drawSprite(700, height- 79 - i*48, 30, 34, Assets.checkbox);
      									Assets.font.drawText(batcher, "Once", 730, height- 85 - i*48);
      								}
      								// Same cancel rule as the Russian branch: there is a leg, and
      								// either more than one leg or the jump has not started.
      								if(i>1 & (i>2 | selectFleet.getStartTime() >= glGame.mission.getTick())){
      									batcher.drawSprite(850, height- 84 - i*48, 22, 22, Assets.smallCancel);
              							Assets.font.drawText(batcher, "Cancel", 875, height- 85 - i*48);
      								}
      							} else {
      								Assets.font.drawText(batcher, "Select action for a point", 680, height-120);
      								Assets.bigFont.drawText(batcher, target + "." + glGame.stars.get(selectFleet.getTarget(target).getPlanet()).getName(), 700, height-152);
      								batcher.drawSprite(753, height-210, 70, 70, Assets.inFleet);
      								batcher.drawSprite(918, height-210, 70, 70, Assets.outFleet);
      								batcher.drawSprite(753, height-210, 70, 70, Assets.inFleet);
      								batcher.drawSprite(918, height-210, 70, 70, Assets.outFleet);
      								Assets.font.drawText(batcher, "All", 741, height-210);
      								Assets.font.drawText(batcher, "All", 908, height-210);
      								Assets.font.drawText(batcher, "Collect", 719, height-255);
      								Assets.font.drawText(batcher, "Drop", 900, height-255);
      								Assets.font.drawText(batcher, "75%", 741, height-305);
      								Assets.font.drawText(batcher, "75%", 908, height-305);
      								Assets.font.drawText(batcher, "50%", 741, height-360);
      								Assets.font.drawText(batcher, "50%", 908, height-360);
      								Assets.font.drawText(batcher, "25%", 741, height-415);
      								Assets.font.drawText(batcher, "25%", 908, height-415);
      								batcher.drawSprite(840, height- 480, 50, 50, Assets.target);
      								Assets.font.drawText(batcher, "Do nothing", 785, height- 520);
      							}
      						
      					} 
      				}
      			}
      			
      			// Countdown to the end of the mission, drawn at the top centre.
      			drawTimer(glGame.mission.getFinalTick() - glGame.mission.getTick(), height-20, 500);
      			batcher.endBatch();
      			
      			// The modal dialog is drawn after the map so that it sits on top. With moveContext
      			// set it reports a launch cancelled for lack of fuel and offers only a confirm
      			// button. Otherwise it asks whether to exit to the main menu.
      			if(context){
      				batcher.beginBatch(Assets.items);
      				batcher.drawSprite(500, height/2, 633, 200, Assets.contextRegion);
      				if(Assets.pref.getLang().equals("RUS")) {
      					if(moveContext){
      						batcher.drawSprite(360, height/2 - 50, 60, 60, Assets.butConfirm);
      						batcher.endBatch();
          					batcher.beginBatch(Assets.stars);
      						Assets.bigFont.drawTextRus(batcher, "Да", 400, height/2 - 50);
      						Assets.font.drawTextRus(batcher, "Запуск отменен из-за нехватки топлива", 290, height/2 + 55);
      					} else {
      						batcher.drawSprite(360, height/2 - 50, 60, 60, Assets.butConfirm);
              				batcher.drawSprite(580, height/2 - 50, 60, 60, Assets.butCancel);
              				batcher.endBatch();
          					batcher.beginBatch(Assets.stars);
              				Assets.font.drawTextRus(batcher, "Вы хотите выйти в главное меню?", 300, height/2 + 55);
              				Assets.font.drawTextRus(batcher, "Прогресс будет сохранен.", 353, height/2 + 20);
              				Assets.bigFont.drawTextRus(batcher, "Нет", 620, height/2 - 50);
              				Assets.bigFont.drawTextRus(batcher, "Да", 400, height/2 - 50);
      					}
      				}
      				else {
      					if(moveContext){
      						batcher.drawSprite(360, height/2 - 50, 60, 60, Assets.butConfirm);
      						batcher.endBatch();
          					batcher.beginBatch(Assets.stars);
      						Assets.bigFont.drawText(batcher, "Yes", 400, height/2 - 50);
      						Assets.font.drawText(batcher, "Launch canceled due to lack of fuel", 290, height/2 + 55);
      					} else {
      						batcher.drawSprite(360, height/2 - 50, 60, 60, Assets.butConfirm);
              				batcher.drawSprite(580, height/2 - 50, 60, 60, Assets.butCancel);
              				batcher.endBatch();
          					batcher.beginBatch(Assets.stars);
              				Assets.font.drawText(batcher, "Do you really want to exit to the main menu?", 250, height/2 + 55);
              				Assets.font.drawText(batcher, "The game will be saved.", 365, height/2 + 20);
              				Assets.bigFont.drawText(batcher, "No", 620, height/2 - 50);
              				Assets.bigFont.drawText(batcher, "Yes", 400, height/2 - 50);
      					}
      				}
      				batcher.endBatch();
      			} else if(helpMode) {
      				batcher.beginBatch(Assets.helpscreen);
      				batcher.drawSprite(400, height/2 - 10, 702, 252, Assets.helpScr[7]);
      				batcher.drawSprite(480, height - 97, 1000, 154, Assets.helpScr[10]);
      				batcher.drawSprite(480, 105, 1000, 170, Assets.helpScr[11]);
      				batcher.endBatch();
      			}
      			break;
      	// The detailed planet view is drawn only for visible stars. A hidden star gets just its
      	// name, the owner's name and the shared controls.
      	case 1: if(selectStar.visible) {      			
      				batcher.beginBatch(Assets.infra);
      				// Surface art is chosen by star id. Ids outside 0–15 draw no surface.
      				switch(selectStar.getId()){
      					case 0: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.none_surface); break;
      					case 1: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.red_surface); break; 
      					case 2: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.yellow_surface); break; 
      					case 3: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.red_surface); break;
      					case 4: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.white_surface); break;
      					case 5: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.yellow_surface); break; 
      					case 6: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.none_surface); break;
      					case 7: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.yellow_surface); break;
      					case 8: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.red_surface); break;
      					case 9: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.red_surface); break; 
      					case 10: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.white_surface); break; 
      					case 11: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.none_surface); break;
      					case 12: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.green_surface); break; 
      					case 13: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.green_surface); break;
      					case 14: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.green_surface); break;
      					case 15: batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.green_surface); break;
      				}
      				// The infrastructure sprites have only six stages, so building levels above 6
      				// are capped at 6. Level 0 draws nothing, which keeps level-1 from going
      				// negative.
      				int level;
      				if(selectStar.getBuild().getInf() > 0){
      					if(selectStar.getBuild().getInf()>6) level = 6;
      					else level = selectStar.getBuild().getInf();
      					batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.atlasI[2][level-1]);
      				}
      				if(selectStar.getBuild().getEne() > 0){ 
      					if(selectStar.getBuild().getEne()>6) level = 6;
      					else level = selectStar.getBuild().getEne();
      					batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.atlasI[1][level-1]);
      				}
      				if(selectStar.getBuild().getEco() > 0){
      					if(selectStar.getBuild().getEco()>6) level = 6;
          				else level = selectStar.getBuild().getEco();
      					batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.atlasI[0][level-1]);
      				}
      				if(selectStar.getBuild().getSci() > 0){
          				if(selectStar.getBuild().getSci() > 6) level = 6;
        				else level = selectStar.getBuild().getSci();
          				batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.atlasI[4][level-1]);
          			}
      				if(selectStar.getBuild().getMan() > 0){
          				if(selectStar.getBuild().getMan() > 6) level = 6;
        				else level = selectStar.getBuild().getMan();
        				batcher.drawSprite(505, height/2 + 162, 438, 236, Assets.atlasI[3][level-1]);
          			}
      				
      				// The atmosphere layer is drawn after the buildings so it covers them. It is
      				// wider than the surface (550 against 438).
      				switch(selectStar.getId()){
	      				case 0: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.yellow_atmo); break; 
	      				case 1: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.yellow_atmo); break; 
	      				case 2: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.none_atmo); break; 
	      				case 3: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.yellow_atmo); break; 
	      				case 4: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.blue_atmo); break;
	      				case 5: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.blue_atmo); break; 
	      				case 6: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.blue_atmo); break; 
	      				case 7: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.yellow_atmo); break; 
	      				case 8: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.yellow_atmo); break; 
	      				case 9: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.none_atmo); break; 
	      				case 10: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.blue_atmo); break; 
	      				case 11: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.none_atmo); break; 
	      				case 12: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.yellow_atmo); break;
	      				case 13: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.blue_atmo); break;
	      				case 14: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.blue_atmo); break;
	      				case 15: batcher.drawSprite(505, height/2 + 162, 550, 236, Assets.blue_atmo); break;
      				} 	  
      				
      				batcher.endBatch();          
      				
      				batcher.beginBatch(Assets.stars);
      				batcher.drawSprite(500, height-55, 1000, 110, Assets.mainBarRegion);
      				batcher.drawSprite(458, height/2 - 117, 120, 80, Assets.natureTab);
      				if(Assets.pref.getLang().equals("RUS")) { 
      					// The research line is shown only for player 2's own star, and only while
      					// that player has science above 0. The number shown is the next level: the
      					// current level plus 1.
      					if(selectStar.getLogin() == 2 && glGame.pls.get(2).getScience() > 0) {
      						batcher.drawSprite(120, height / 2 - 120, 110, 110, Assets.researchButtonRegion);
      						switch(glGame.pls.get(2).getResearch()) {
          						case 1: Assets.font.drawTextRus(batcher, (glGame.pls.get(2).getTerraform()+1) + " Терраформинг", 175, height / 2 - 110); break;
          						case 2: Assets.font.drawTextRus(batcher, (glGame.pls.get(2).getManufacturing()+1) + " Производство", 175, height / 2 - 110); break;
          						case 3: Assets.font.drawTextRus(batcher, (glGame.pls.get(2).getExperimentation()+1) + " Эксперимент-ие", 175, height / 2 - 110); break;
          						case 4: Assets.font.drawTextRus(batcher, (glGame.pls.get(2).getDiplomacy()+1) + " Дипломатия", 175, height / 2 - 110); break;
          						case 5: Assets.font.drawTextRus(batcher, (glGame.pls.get(2).getWeapon()+1) + " Вооружение", 175, height / 2 - 110); break;
          						case 6: Assets.font.drawTextRus(batcher, (glGame.pls.get(2).getScanning()+1) + " Сканирование", 175, height / 2 - 110); break;
          						case 7: Assets.font.drawTextRus(batcher, (glGame.pls.get(2).getHyperjump()+1) + " Гиперпространство", 175, height / 2 - 110); break;
          					}
      					}
	      			} 
      				else {
      					if(selectStar.getLogin() == 2 && glGame.pls.get(2).getScience() > 0) {
      						batcher.drawSprite(120, height / 2 - 120, 110, 110, Assets.researchButtonRegion);
      						switch(glGame.pls.get(2).getResearch()) {
      							case 1: Assets.font.drawText(batcher, (glGame.pls.get(2).getTerraform()+1) + " Terraforming", 175, height / 2 - 110); break;
      							case 2: Assets.font.drawText(batcher, (glGame.pls.get(2).getManufacturing()+1) + " Manufacturing", 175, height / 2 - 110); break;
      							case 3: Assets.font.drawText(batcher, (glGame.pls.get(2).getExperimentation()+1) + " Experimentation", 175, height / 2 - 110); break;
      							case 4: Assets.font.drawText(batcher, (glGame.pls.get(2).getDiplomacy()+1) + " Diplomacy", 175, height / 2 - 110); break;
      							case 5: Assets.font.drawText(batcher, (glGame.pls.get(2).getWeapon()+1) + " Weapon", 175, height / 2 - 110); break;
      							case 6: Assets.font.drawText(batcher, (glGame.pls.get(2).getScanning()+1) + " Scanning", 175, height / 2 - 110); break;
      							case 7: Assets.font.drawText(batcher, (glGame.pls.get(2).getHyperjump()+1) + " Hyperjump", 175, height / 2 - 110); break;
      						}
      					}
      				}
      				batcher.endBatch();
      				batcher.beginBatch(Assets.starsTemp);
      				// The digit sprites are indexed straight by building level. The build buttons
      				// stop offering upgrades at level 9, so levels stay within 0–9.
      				batcher.drawSprite(686, height/2 + 68, 30, 40, Assets.digits[selectStar.getBuild().getEco()]);
      				batcher.drawSprite(692, height/2 - 4, 30, 40, Assets.digits[selectStar.getBuild().getEne()]);
      				batcher.drawSprite(675, height/2 - 77, 30, 40, Assets.digits[selectStar.getBuild().getInf()]);
      				batcher.drawSprite(315, height/2 + 43, 30, 40, Assets.digits[selectStar.getBuild().getMan()]);
      				batcher.drawSprite(315, height/2 - 32, 30, 40, Assets.digits[selectStar.getBuild().getSci()]);      				
      				Assets.bigFont.drawText(batcher, selectStar.getName(), 500 - ((selectStar.getName().length()-1)*9), height/2 - 200);
      				// Login 0 means the star has no owner, so no owner name is drawn.
      				if(selectStar.getLogin() != 0) Assets.font.drawText(batcher, glGame.pls.get(selectStar.getLogin()).getName(), 500 - ((glGame.pls.get(selectStar.getLogin()).getName().length()-1)*6) , height/2 - 245);
      				
      				batcher.drawSprite(330, height/2 - 198, 42, 42, Assets.LeftArrow);
      				batcher.drawSprite(670, height/2 - 198, 42, 42, 180, Assets.LeftArrow);
      				
      				Assets.bigFont.drawText(batcher, Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer).getFuel())), 285 - (Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer).getFuel())).length() * 18), height-53);
        			Assets.bigFont.drawText(batcher, Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer).getResourse())), 735, height-53);
        			
      				batcher.drawSprite(948, 50, 110, 110, Assets.exitButtonRegion);
	      			if(helpMode) batcher.drawSprite(943, 128, 110, 110, Assets.helpActButtonRegion);
	      			else batcher.drawSprite(943, 128, 110, 110, Assets.helpButtonRegion);
	      			batcher.drawSprite(878, 92, 110, 110, Assets.galaxyButtonRegion);
	      			batcher.drawSprite(55, height - 130, 110, 110, Assets.planetActButtonRegion);
	      			batcher.drawSprite(120, height - 90, 110, 110, Assets.fleetButtonRegion);
      				
      				int phi = selectStar.getResourse().getPhi();
      				int i = selectStar.getBuild().getInf() + phi;
      				// Fertility is the owner's terraform level plus infrastructure plus phi, minus
      				// 2. For example, terraform 1, infrastructure 2 and phi 3 give 4. With no
      				// owner, this looks up the entry for index 0 in pls.
      				int fertility = (int) Math.floor(glGame.pls.get(selectStar.getLogin()).getTerraform()) + i - 2;
      				Assets.font.drawText(batcher, Integer.toString(selectStar.getResourse().getPhi()) + " (" + Integer.toString(fertility) + ")", 530, height/2 - 92);
      				Assets.font.drawText(batcher, Integer.toString(selectStar.getResourse().getMineral()), 530, height/2 - 119);
      				Assets.font.drawText(batcher, Integer.toString(selectStar.getResourse().getIzotop()), 530, height/2 - 145);
      				Assets.font.drawText(batcher, "+"+ Integer.toString(selectStar.getFuel()), 357, height-55);
    				Assets.font.drawText(batcher, "+"+ Integer.toString(selectStar.getIncome()), 645 - (Integer.toString(selectStar.getIncome()).length() * 12), height-55);
    				batcher.endBatch();
    				batcher.beginBatch(Assets.stars);
      				
      				// The build and production panels are drawn only for player 2's star with
      				// fertility above 0. This also keeps the 180/fertility-style costs below from
      				// dividing by zero.
      				if(selectStar.getLogin() == 2 && fertility > 0) {
      						if (selectStar.getProduct().getBuilding() != 0){
      							batcher.drawSprite(770, height / 2 + 130, 52, 28, Assets.buildIcon);
      							// remaining time padded to four digits and shown as "xx:xx"
      							StringBuilder timerText = new StringBuilder(Integer.toString((int)selectStar.getProduct().getBuildTime() - glGame.mission.getTick()));
      							// The countdown is left-padded with zeros to four digits and a
      							// colon is put after the second one. For example, 75 becomes
      							// "00:75". A negative value keeps its minus sign, and the colon
      							// goes after "-0".
      							int len = timerText.length();
      							if(len < 4){
      								for(int t = 0; t<(4-len); t++) timerText.insert(0, "0"); 	
      							}
      							timerText.insert(2, ":");
                  				Assets.font.drawText(batcher, timerText.toString(), 815, height / 2 + 160);
                  				if(Assets.pref.getLang().equals("RUS")) {
                  					switch (selectStar.getProduct().getBuilding()){
                  						case 1: Assets.font.drawTextRus(batcher, "Экономика", 815, height / 2 + 130); break;
                  						case 2: Assets.font.drawTextRus(batcher, "Энергетика", 815, height / 2 + 130); break;
                  						case 3: Assets.font.drawTextRus(batcher, "Инфраструктура", 815, height / 2 + 130); break;
                  						case 4: Assets.font.drawTextRus(batcher, "Производство", 815, height / 2 + 130); break;
                  						case 5: Assets.font.drawTextRus(batcher, "Наука", 815, height / 2 + 130); break;
                  					}
                  				} else {
                  					switch (selectStar.getProduct().getBuilding()){
              						case 1: Assets.font.drawText(batcher, "Economy", 815, height / 2 + 130); break;
              						case 2: Assets.font.drawText(batcher, "Energetics", 815, height / 2 + 130); break;
              						case 3: Assets.font.drawText(batcher, "Infrastructure", 815, height / 2 + 130); break;
              						case 4: Assets.font.drawText(batcher, "Manufacture", 815, height / 2 + 130); break;
              						case 5: Assets.font.drawText(batcher, "Science", 815, height / 2 + 130); break;
          						}
                  				}
      						} else {
      							batcher.drawSprite(768, height / 2 + 130, 37, 28, Assets.buildNoneIcon);
      							if(Assets.pref.getLang().equals("RUS")) Assets.font.drawTextRus(batcher, "Ничего", 810, height / 2 + 130);
              					else Assets.font.drawText(batcher, "None", 810, height / 2 + 130);
                  				// Upgrade cost is a base value divided by fertility using integer
                  				// division, then times the next level. For example, fertility 4
                  				// with manufacturing level 2 gives 180/4 = 45, and 45 * 3 = 135.
                  				// The button is green only when the player can afford it and any
                  				// income and fuel conditions are met.
                  				if(selectStar.getBuild().getMan() < 9) {
                  					// Manufacturing also needs star income above 5 and fuel above
                  					// 2. Science needs income above 2 and fuel above 5. Economy
                  					// needs fuel of at least 2. Energy and infrastructure only
                  					// need the resources.
                  					if(180/fertility*(selectStar.getBuild().getMan()+1) <= glGame.pls.get(currentPlayer).getResourse() && (selectStar.getIncome()-5) > 0 && (selectStar.getFuel()-2) > 0) {
                  						batcher.drawSprite(100, height/2 + 50, 75, 67, Assets.buildActButtonRegion);
                  						String skiz = Integer.toString(180/fertility*(selectStar.getBuild().getMan()+1));
        								// The cost text and its cube icon are shifted left by 6
        								// pixels per digit so they stay roughly centred under the
        								// button.
        								batcher.drawSprite(98 - skiz.length()*6, height/2 + 37, 14, 13, Assets.greenCube);
        								Assets.greenFont.drawText(batcher, skiz, 117 - skiz.length()*6, height/2 + 37);
                  					} else {
                  						batcher.drawSprite(100, height/2 + 50, 75, 67, Assets.buildButtonRegion);
                  						String skiz = Integer.toString(180/fertility*(selectStar.getBuild().getMan()+1));
        								batcher.drawSprite(98 - skiz.length()*6, height/2 + 37, 14, 13, Assets.greyCube);
        								Assets.font.drawText(batcher, skiz, 117 - skiz.length()*6, height/2 + 37);
                  					}
                  				}
                  				if(selectStar.getBuild().getSci() < 9) {
                  					if(200/fertility*(selectStar.getBuild().getSci()+1) <= glGame.pls.get(currentPlayer).getResourse() && (selectStar.getIncome()-2) > 0 && (selectStar.getFuel()-5) > 0) {
                  						batcher.drawSprite(100, height/2 - 25, 75, 67, Assets.buildActButtonRegion);
                  						String skiz = Integer.toString(200/fertility*(selectStar.getBuild().getSci()+1));
        								batcher.drawSprite(98 - skiz.length()*6, height/2 - 38, 14, 13, Assets.greenCube);
        								Assets.greenFont.drawText(batcher, skiz, 117 - skiz.length()*6, height/2 - 38);
                  					} else {
                  						batcher.drawSprite(100, height/2 - 25, 75, 67, Assets.buildButtonRegion);
                  						String skiz = Integer.toString(200/fertility*(selectStar.getBuild().getSci()+1));
        								batcher.drawSprite(98 - skiz.length()*6, height/2 - 38, 14, 13, Assets.greyCube);
        								Assets.font.drawText(batcher, skiz, 117 - skiz.length()*6, height/2 - 38);
                  					}
                  				}
                  				if(selectStar.getBuild().getEco() < 9) {
                  					if(120/fertility*(selectStar.getBuild().getEco()+1) <= glGame.pls.get(currentPlayer).getResourse() && (selectStar.getFuel()-2) >= 0) {
                  						batcher.drawSprite(900, height/2 + 76, 75, 67, Assets.buildActButtonRegion);
                  						String skiz = Integer.toString(120/fertility*(selectStar.getBuild().getEco()+1));
        								batcher.drawSprite(898 - skiz.length()*6, height/2 + 63, 14, 13, Assets.greenCube);
        								Assets.greenFont.drawText(batcher, skiz, 917 - skiz.length()*6, height/2 + 63);
                  					} else {
                  						batcher.drawSprite(900, height/2 + 76, 75, 67, Assets.buildButtonRegion);
                  						String skiz = Integer.toString(120/fertility*(selectStar.getBuild().getEco()+1));
        								batcher.drawSprite(898 - skiz.length()*6, height/2 + 63, 14, 13, Assets.greyCube);
        								Assets.font.drawText(batcher, skiz, 917 - skiz.length()*6, height/2 + 63);
                  					}
                  				}
                  				if(selectStar.getBuild().getEne() < 9) {
                  					if(150/fertility*(selectStar.getBuild().getEne()+1) <= glGame.pls.get(currentPlayer).getResourse()) {
                  						batcher.drawSprite(900, height/2 + 3, 75, 67, Assets.buildActButtonRegion);
                  						String skiz = Integer.toString(150/fertility*(selectStar.getBuild().getEne()+1));
        								batcher.drawSprite(898 - skiz.length()*6, height/2 - 10, 14, 13, Assets.greenCube);
        								Assets.greenFont.drawText(batcher, skiz, 917 - skiz.length()*6, height/2 - 10);
                  					} else {
                  						batcher.drawSprite(900, height/2 + 3, 75, 67, Assets.buildButtonRegion);
                  						String skiz = Integer.toString(150/fertility*(selectStar.getBuild().getEne()+1));
        								batcher.drawSprite(898 - skiz.length()*6, height/2 - 10, 14, 13, Assets.greyCube);
        								Assets.font.drawText(batcher, skiz, 917 - skiz.length()*6, height/2 - 10);
                  					}
                  				}
                  				if(selectStar.getBuild().getInf() < 9) {
                  					if(220/fertility*(selectStar.getBuild().getInf()+1) <= glGame.pls.get(currentPlayer).getResourse()) {
                  						batcher.drawSprite(900, height/2 - 69, 75, 67, Assets.buildActButtonRegion);
                  						String skiz = Integer.toString(220/fertility*(selectStar.getBuild().getInf()+1));
        								batcher.drawSprite(898 - skiz.length()*6, height/2 - 82, 14, 13, Assets.greenCube);
        								Assets.greenFont.drawText(batcher, skiz, 917 - skiz.length()*6, height/2 - 82);
                  					} else {
                  						batcher.drawSprite(900, height/2 - 69, 75, 67, Assets.buildButtonRegion);
                  						String skiz = Integer.toString(220/fertility*(selectStar.getBuild().getInf()+1));
        								batcher.drawSprite(898 - skiz.length()*6, height/2 - 82, 14, 13, Assets.greyCube);
        								Assets.font.drawText(batcher, skiz, 917 - skiz.length()*6, height/2 - 82);
                  					}
                  				}
      						}
      					// The production queue is shown only if the star has a manufacturing
      					// building. Product code 13 has no label.
      					if(selectStar.getBuild().getMan() > 0){
      						if(selectStar.getProduct().getManufacturing() != 0){
      							batcher.drawSprite(125, height / 2 + 103, 28, 28, Assets.manufIcon);
      							StringBuilder timerText = new StringBuilder(Integer.toString((int)selectStar.getProduct().getManufTime() - glGame.mission.getTick()));
      							int len = timerText.length();
      							if(len < 4){
      								for(int t = 0; t<(4-len); t++) timerText.insert(0, "0"); 	
      							}	
      							timerText.insert(2, ":");
      							Assets.font.drawText(batcher, timerText.toString(), 152, height / 2 + 127);
      							if(Assets.pref.getLang().equals("RUS")) {
      								switch (selectStar.getProduct().getManufacturing()){
      									case 1: Assets.font.drawTextRus(batcher, "Космопехота", 152, height / 2 + 100); break;
      									case 2: Assets.font.drawTextRus(batcher, "Материнск. кор.", 152, height / 2 + 100); break;
      									case 3: Assets.font.drawTextRus(batcher, "Орб. платформа", 152, height / 2 + 100); break;
      									case 4: Assets.font.drawTextRus(batcher, "Линкор", 152, height / 2 + 100); break;
      									case 5: Assets.font.drawTextRus(batcher, "Дредноут", 152, height / 2 + 100); break;
      									case 6: Assets.font.drawTextRus(batcher, "Флуггероносец", 152, height / 2 + 100); break;
      									case 7: Assets.font.drawTextRus(batcher, "Перехватчик", 152, height / 2 + 100); break;
      									case 8: Assets.font.drawTextRus(batcher, "Штурмовик", 152, height / 2 + 100); break;
      									case 9: Assets.font.drawTextRus(batcher, "Крейсер", 152, height / 2 + 100); break;
      									case 10: Assets.font.drawTextRus(batcher, "Фрегат", 152, height / 2 + 100); break;
      									case 11: Assets.font.drawTextRus(batcher, "Корвет", 152, height / 2 + 100); break;
      									case 12: Assets.font.drawTextRus(batcher, "Транспорт", 152, height / 2 + 100); break;
      									case 14: Assets.font.drawTextRus(batcher, "Товары", 152, height / 2 + 100); break;
      								}
      							} else {
      								switch (selectStar.getProduct().getManufacturing()){
      									case 1: Assets.font.drawText(batcher, "Space Marines", 152, height / 2 + 100); break;
      									case 2: Assets.font.drawText(batcher, "Mothership", 152, height / 2 + 100); break;
      									case 3: Assets.font.drawText(batcher, "Orbital Platform", 152, height / 2 + 100); break;
      									case 4: Assets.font.drawText(batcher, "Battleship", 152, height / 2 + 100); break;
      									case 5: Assets.font.drawText(batcher, "Drednought", 152, height / 2 + 100); break;
      									case 6: Assets.font.drawText(batcher, "Carrier", 152, height / 2 + 100); break;
      									case 7: Assets.font.drawText(batcher, "Interceptor", 152, height / 2 + 100); break;
      									case 8: Assets.font.drawText(batcher, "Bomber Fighter", 152, height / 2 + 100); break;
      									case 9: Assets.font.drawText(batcher, "Cruiser", 152, height / 2 + 100); break;
      									case 10: Assets.font.drawText(batcher, "Frigate", 152, height / 2 + 100); break;
      									case 11: Assets.font.drawText(batcher, "Corvette", 152, height / 2 + 100); break;
      									case 12: Assets.font.drawText(batcher, "Transport", 152, height / 2 + 100); break;
      									case 14: Assets.font.drawText(batcher, "Equipment", 152, height / 2 + 100); break;
      								}
      							}
      						}
      					}
      				}
      				// An off-screen pixel is drawn at the origin before the batch ends. The grades
      				// batch below ends the same way.
      				batcher.drawSprite(0, 0, 360, 180, Assets.pixel);
      				batcher.endBatch();
      				batcher.beginBatch(Assets.starsTemp);	
      				batcher.drawSprite(62, 52, 110, 110, Assets.emptyButtonRegion);
      				if (timeMode) {
      					if (glGame.mission.getSpeed() == 1) {
      						batcher.drawSprite(62, 52, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 2) {
      	    				batcher.drawSprite(62, 130, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 4) {
      	    				batcher.drawSprite(62, 208, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 8) {
      	    				batcher.drawSprite(62, 286, 110, 110, Assets.emptyButtonRegion);
      	    			}
      	    			        				
          				batcher.drawSprite(62, 130, 110, 110, Assets.emptyButtonRegion);
          				batcher.drawSprite(62, 208, 110, 110, Assets.emptyButtonRegion);
          				batcher.drawSprite(62, 286, 110, 110, Assets.emptyButtonRegion);
          				Assets.bigFont.drawText(batcher, "x1", 50, 50);
          				Assets.bigFont.drawText(batcher, "x2", 50, 128);
          				Assets.bigFont.drawText(batcher, "x4", 50, 206);
          				Assets.bigFont.drawText(batcher, "x8", 50, 284);
          			} else {
          				batcher.drawSprite(55, 52, 64, 64, Assets.timeButtonRegion);
          			}
          			Assets.bigFont.drawText(batcher, "x" + glGame.mission.getSpeed(), 110, 50);
          			drawTimer(glGame.mission.getFinalTick() - glGame.mission.getTick(), height-20, 500);
          			batcher.endBatch();
          			// Building grade overlays use the same six-stage cap as the infrastructure
          			// sprites.
          			batcher.beginBatch(Assets.grades);
          			if(selectStar.getBuild().getEco() > 0){
          				int k = selectStar.getBuild().getEco();
          				if(k>6) k=6;
          				batcher.drawSprite(500, height/2, 360, 180, Assets.grad[0][k-1]);
          			}
          			if(selectStar.getBuild().getEne() > 0){
          				int k = selectStar.getBuild().getEne();
          				if(k>6) k=6;
          				batcher.drawSprite(500, height/2, 360, 180, Assets.grad[1][k-1]);
          			}
          			if(selectStar.getBuild().getInf() > 0){
          				int k = selectStar.getBuild().getInf();
          				if(k>6) k=6;
          				batcher.drawSprite(500, height/2, 360, 180, Assets.grad[2][k-1]);
          			}
          			if(selectStar.getBuild().getMan() > 0){
          				int k = selectStar.getBuild().getMan();
          				if(k>6) k=6;
          				batcher.drawSprite(500, height/2, 360, 180, Assets.grad[3][k-1]);
          			}
          			if(selectStar.getBuild().getSci() > 0){
          				int k = selectStar.getBuild().getSci();
          				if(k>6) k=6;
          				batcher.drawSprite(500, height/2, 360, 180, Assets.grad[4][k-1]);
          			}
          			
          			batcher.drawSprite(0, 0, 360, 180, Assets.pixel);
          			
      				batcher.endBatch();
      				// The planet view's dialog asks whether to cancel the current construction.
      				if(context){	
          				batcher.beginBatch(Assets.items);
          				batcher.drawSprite(500, height/2, 633, 200, Assets.contextRegion);
          				batcher.drawSprite(360, height/2 - 50, 60, 60, Assets.butConfirm);
          				batcher.drawSprite(580, height/2 - 50, 60, 60, Assets.butCancel);
          				batcher.endBatch();
          				batcher.beginBatch(Assets.stars);
          				if(Assets.pref.getLang().equals("RUS")) {
          					Assets.font.drawTextRus(batcher, "Вы хотите отменить строительство?", 310, height/2 + 55);
              				Assets.font.drawTextRus(batcher, "Ресурсы будут возвращены.", 365, height/2 + 20);
              				Assets.bigFont.drawTextRus(batcher, "Да", 400, height/2 - 50);
              				Assets.bigFont.drawTextRus(batcher, "Нет", 620, height/2 - 50);
          				}
          				else {
          					Assets.font.drawText(batcher, "Do you really want to cancel construction?", 262, height/2 + 55);
              				Assets.font.drawText(batcher, "Resourses are returned.", 365, height/2 + 20);
              				Assets.bigFont.drawText(batcher, "Yes", 400, height/2 - 50);
              				Assets.bigFont.drawText(batcher, "No", 620, height/2 - 50);
          				}
          				batcher.endBatch();
          				
          			} 
          			else if(helpMode) {
          				batcher.beginBatch(Assets.helpscreen);
          				batcher.drawSprite(500, height/2 - 10, 1000, 320, Assets.helpScr[8]);
          				batcher.drawSprite(500, height - 100, 320, 82, Assets.helpScr[12]);
          				batcher.drawSprite(156, height - 106, 336, 82, Assets.helpScr[13]);
          				batcher.endBatch();
          			}
          			// The info slide is drawn even while help or the dialog is open. infoSlide
          			// selects an entry in helpScr.
          			if(infoMode) {
          				batcher.beginBatch(Assets.helpscreen);
          				batcher.drawSprite(500, height/2, 1000, 525, Assets.helpScr[infoSlide]);
          				batcher.endBatch();
          			}
      			} else {
      				batcher.beginBatch(Assets.starsTemp);
          			Assets.bigFont.drawText(batcher, selectStar.getName(), 500 - ((selectStar.getName().length()-1)*9), height/2 - 200);
          			if(selectStar.getLogin() != 0) Assets.font.drawText(batcher, glGame.pls.get(selectStar.getLogin()).getName(), 500 - ((glGame.pls.get(selectStar.getLogin()).getName().length()-1)*6), height/2 - 245);
          			batcher.drawSprite(330, height/2 - 198, 42, 42, Assets.LeftArrow);
      				batcher.drawSprite(670, height/2 - 198, 42, 42, 180, Assets.LeftArrow);
      				batcher.drawSprite(500, height-55, 1000, 110, Assets.mainBarRegion);
      				Assets.bigFont.drawText(batcher, Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer).getFuel())), 285 - (Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer).getFuel())).length() * 18), height-53);
        			Assets.bigFont.drawText(batcher, Integer.toString((int) Math.floor(glGame.pls.get(currentPlayer).getResourse())), 735, height-53);
      				
      				batcher.drawSprite(948, 50, 110, 110, Assets.exitButtonRegion);
	      			if(helpMode) batcher.drawSprite(943, 128, 110, 110, Assets.helpActButtonRegion);
	      			else batcher.drawSprite(943, 128, 110, 110, Assets.helpButtonRegion);
	      			batcher.drawSprite(878, 92, 110, 110, Assets.galaxyButtonRegion);
	      			
	      			batcher.drawSprite(62, 52, 110, 110, Assets.emptyButtonRegion);
      				if (timeMode) {
      					if (glGame.mission.getSpeed() == 1) {
      						batcher.drawSprite(62, 52, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 2) {
      	    				batcher.drawSprite(62, 130, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 4) {
      	    				batcher.drawSprite(62, 208, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 8) {
      	    				batcher.drawSprite(62, 286, 110, 110, Assets.emptyButtonRegion);
      	    			}
      	    			        				
          				batcher.drawSprite(62, 130, 110, 110, Assets.emptyButtonRegion);
          				batcher.drawSprite(62, 208, 110, 110, Assets.emptyButtonRegion);
          				batcher.drawSprite(62, 286, 110, 110, Assets.emptyButtonRegion);
          				Assets.bigFontTemp.drawText(batcher, "x1", 50, 50);
          				Assets.bigFontTemp.drawText(batcher, "x2", 50, 128);
          				Assets.bigFontTemp.drawText(batcher, "x4", 50, 206);
          				Assets.bigFontTemp.drawText(batcher, "x8", 50, 284);
          			} else {
          				batcher.drawSprite(55, 52, 64, 64, Assets.timeButtonRegion);
          			}
          			
      				Assets.bigFontTemp.drawText(batcher, "x" + glGame.mission.getSpeed(), 110, 50);
          			drawTimer(glGame.mission.getFinalTick() - glGame.mission.getTick(), height-20, 500);
      				batcher.endBatch();
      				if(helpMode) {
          				batcher.beginBatch(Assets.helpscreen);
          				batcher.drawSprite(500, height/2 - 10, 1000, 320, Assets.helpScr[8]);
          				batcher.drawSprite(500, height - 100, 320, 82, Assets.helpScr[12]);
          				batcher.drawSprite(156, height - 106, 336, 82, Assets.helpScr[13]);
          				batcher.endBatch();
          			}
          			if(infoMode) {
          				batcher.beginBatch(Assets.helpscreen);
          				batcher.drawSprite(500, height/2, 1000, 525, Assets.helpScr[infoSlide]);
          				batcher.endBatch();
          			}
      			}
      			break;
          // Fleet view at the selected star. A new fleet can be created only at player 2's own
          // star. Player 2 may have at most ceil(stars / 3) + 2 fleets.
          case 3: batcher.beginBatch(Assets.starsTemp);
          			batcher.drawSprite(55, height - 130, 110, 110, Assets.planetButtonRegion);
          			batcher.drawSprite(120, height - 90, 110, 110, Assets.fleetActButtonRegion);
          			boolean u = selectStar.getLogin() == 2;
          			// getStars()/3 is integer division if getStars returns an int, so the ceil has
          			// no effect there. For example, 7 stars allow 7/3 + 2 = 4 fleets.
          			if(u & glGame.pls.get(2).getNumOfFleet() < Math.ceil(glGame.pls.get(2).getStars()/3) + 2) {
          				batcher.drawSprite(860, height - 110, 110, 110, Assets.newFleetButtonRegion);
          			}
          			Assets.bigFont.drawText(batcher, selectStar.getName(), 500 - ((selectStar.getName().length()-1)*9), height/2 - 160);
          			batcher.drawSprite(330, height/2 - 158, 42, 42, Assets.LeftArrow);
          			batcher.drawSprite(670, height/2 - 158, 42, 42, 180, Assets.LeftArrow);
          			if(selectFleet != null) {
          				Assets.bigFont.drawText(batcher, selectFleet.getName(), 500 - ((selectFleet.getName().length()-1)*9), height/2 + 141);
              			Assets.font.drawText(batcher, glGame.pls.get(selectFleet.getLogin()).getName(), 500 - ((glGame.pls.get(selectFleet.getLogin()).getName().length()-1)*6), height/2 + 175);
              			Iterator i = glGame.fleets.iterator();
                		while(i.hasNext()){
                			Fleet theFleet = (Fleet) i.next();
                			// The side arrows appear only if another visible fleet is parked at
                			// this star: its target 0 is the star and it has no route.
                			if(theFleet.visible & theFleet.getTarget(0).getPlanet() == selectStar.getIndex() & theFleet.getTarget(1).getPlanet() == -1 & !(theFleet == selectFleet)){
                				batcher.drawSprite(260, height/2 + 148, 42, 42, Assets.LeftArrow);
                  				batcher.drawSprite(740, height/2 + 148, 42, 42, 180, Assets.LeftArrow);
                  				break;
                  			} 
                  		}
          			} 
          			batcher.drawSprite(62, 52, 110, 110, Assets.emptyButtonRegion);
      				if (timeMode) {
      					if (glGame.mission.getSpeed() == 1) {
      						batcher.drawSprite(62, 52, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 2) {
      	    				batcher.drawSprite(62, 130, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 4) {
      	    				batcher.drawSprite(62, 208, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 8) {
      	    				batcher.drawSprite(62, 286, 110, 110, Assets.emptyButtonRegion);
      	    			}
      	    			        				
          				batcher.drawSprite(62, 130, 110, 110, Assets.emptyButtonRegion);
          				batcher.drawSprite(62, 208, 110, 110, Assets.emptyButtonRegion);
          				batcher.drawSprite(62, 286, 110, 110, Assets.emptyButtonRegion);
          				Assets.bigFont.drawText(batcher, "x1", 50, 50);
          				Assets.bigFont.drawText(batcher, "x2", 50, 128);
          				Assets.bigFont.drawText(batcher, "x4", 50, 206);
          				Assets.bigFont.drawText(batcher, "x8", 50, 284);
          			} else {
          				batcher.drawSprite(55, 52, 64, 64, Assets.timeButtonRegion);
          			}
          			Assets.bigFont.drawText(batcher, "x" + glGame.mission.getSpeed(), 110, 50);
          		batcher.endBatch();
          		
      			
          		batcher.beginBatch(Assets.stars);   			
      			// A selected fleet with power above 0 shows the move button. An empty fleet of
      			// player 2 at its own star shows delete instead, and the mission timer is drawn in
      			// that branch.
      			if(selectFleet != null && selectFleet.getPower() > 0) {
      				batcher.drawSprite(500, height/2 + 238, 105, 85, Assets.moveFleetRegion);
      			} else {
      				drawTimer(glGame.mission.getFinalTick() - glGame.mission.getTick(), height-20, 500);
      				// The & evaluates both sides, but the null check is joined with &&, so
      				// getPower is called only on a non-null fleet.
      				if(u & (selectFleet != null) && selectFleet.getPower() == 0)
      					batcher.drawSprite(945, height - 110, 110, 110, Assets.deleteFleetButtonRegion);
      			}//>------Отображение свободных и отправленых флотов------
      			// The fleet counter is green while player 2 is below the fleet limit.
      			if(Assets.pref.getLang().equals("RUS")) {
          			if(glGame.pls.get(2).getNumOfFleet() < Math.ceil(glGame.pls.get(2).getStars()/3) + 2) {
          				Assets.greenFont.drawTextRus(batcher, "Флоты " + glGame.pls.get(2).getNumOfFleet() + "/" + (int) (Math.ceil(glGame.pls.get(2).getStars()/3) + 2), 840, height/2 + 115);
          			} else {
          				Assets.font.drawTextRus(batcher, "флоты " + glGame.pls.get(2).getNumOfFleet() + "/" + (int) (Math.ceil(glGame.pls.get(2).getStars()/3) + 2), 840, height/2 + 115);
          			}
      			} else {
      				if(glGame.pls.get(2).getNumOfFleet() < Math.ceil(glGame.pls.get(2).getStars()/3) + 2) {
      					Assets.greenFont.drawText(batcher, "Fleets " + glGame.pls.get(2).getNumOfFleet() + "/" + (int) (Math.ceil(glGame.pls.get(2).getStars()/3) + 2), 840, height/2 + 115);
          			} else {
          				Assets.font.drawText(batcher, "Fleets " + glGame.pls.get(2).getNumOfFleet() + "/" + (int) (Math.ceil(glGame.pls.get(2).getStars()/3) + 2), 840, height/2 + 115);
          			}
      			}
      			
      			selectStar.planetFleetDraw(batcher, selectFleet, height);
      			
      			if(Assets.pref.getLang().equals("RUS")) {
          			Assets.font.drawTextRus(batcher, "Сила гарнизона: " + selectStar.getFleet().getPower(), 20, height/2 - 150);
          			if(selectFleet != null) Assets.font.drawTextRus(batcher, "Сила флота: " + selectFleet.getPower(), 20, height/2 - 125);
          			Assets.font.drawTextRus(batcher, "Вооружение: " + glGame.pls.get(2).getWeapon(), 20, height/2 - 175);
          		} else {
          			Assets.font.drawText(batcher, "Planet strength: " + selectStar.getFleet().getPower(), 20, height/2 - 150);
              		if(selectFleet != null) Assets.font.drawText(batcher, "Fleet strength: " + selectFleet.getPower(), 20, height/2 - 125);
              		Assets.font.drawText(batcher, "Weapon: " + glGame.pls.get(2).getWeapon(), 20, height/2 - 175);
          		}
      			batcher.endBatch();
          		if(helpMode) {	
      				batcher.beginBatch(Assets.helpscreen);
      				batcher.drawSprite(500, height/2, 225, 974, -90, Assets.helpScr[9]);
      				batcher.drawSprite(800, height - 106, 336, 82, Assets.helpScr[14]);
      				batcher.drawSprite(156, height - 106, 336, 82, Assets.helpScr[13]);
      				batcher.endBatch();
      			}
      			break;
          // View of a single fleet. It requires selectFleet to be non-null, because it is
          // dereferenced directly further down.
          case 6: batcher.beginBatch(Assets.stars);
          			if(selectFleet != null && selectFleet.getLogin() == 2 && selectFleet.getPower() > 0) {
          				batcher.drawSprite(500, height/2 + 238, 105, 85, Assets.moveFleetRegion);
          			} else {
          				drawTimer(glGame.mission.getFinalTick() - glGame.mission.getTick(), height-20, 500);
          			}
            	batcher.endBatch();
          			batcher.beginBatch(Assets.starsTemp);
          			Assets.bigFont.drawText(batcher, selectFleet.getName(), 500 - ((selectFleet.getName().length()-1)*9), height/2 + 141);
          			Assets.font.drawText(batcher, glGame.pls.get(selectFleet.getLogin()).getName(), 500 - ((glGame.pls.get(selectFleet.getLogin()).getName().length()-1)*6) , height/2 + 175);
          			Iterator i = glGame.fleets.iterator();
          			arrowloop:
            		while(i.hasNext()){
            			Fleet theFleet = (Fleet) i.next();
            			// Paging arrows are shown when another visible fleet of the same owner is
            			// already in flight.
            			if(theFleet.visible & theFleet.getTarget(1).getPlanet() != -1 & theFleet.getStartTime() < glGame.mission.getTick() && theFleet.getLogin() == selectFleet.getLogin() && !(theFleet == selectFleet)){
            				batcher.drawSprite(260, height/2 + 148, 42, 42, Assets.LeftArrow);
            				batcher.drawSprite(740, height/2 + 148, 42, 42, 180, Assets.LeftArrow);
            				break arrowloop;
            			} 
            		}
            		selectFleet.onlyFleetDraw(batcher, height);
          			batcher.drawSprite(62, 52, 110, 110, Assets.emptyButtonRegion);
          			if (timeMode) {
      					if (glGame.mission.getSpeed() == 1) {
      						batcher.drawSprite(62, 52, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 2) {
      	    				batcher.drawSprite(62, 130, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 4) {
      	    				batcher.drawSprite(62, 208, 110, 110, Assets.emptyButtonRegion);
      	    			} else if (glGame.mission.getSpeed() == 8) {
      	    				batcher.drawSprite(62, 286, 110, 110, Assets.emptyButtonRegion);
      	    			}
      	    			        				
          				batcher.drawSprite(62, 130, 110, 110, Assets.emptyButtonRegion);
          				batcher.drawSprite(62, 208, 110, 110, Assets.emptyButtonRegion);
          				batcher.drawSprite(62, 286, 110, 110, Assets.emptyButtonRegion);
          				Assets.bigFont.drawText(batcher, "x1", 50, 50);
          				Assets.bigFont.drawText(batcher, "x2", 50, 128);
          				Assets.bigFont.drawText(batcher, "x4", 50, 206);
          				Assets.bigFont.drawText(batcher, "x8", 50, 284);
          			} else {
          				batcher.drawSprite(55, 52, 64, 64, Assets.timeButtonRegion);
          			}
      				Assets.bigFont.drawText(batcher, "x" + glGame.mission.getSpeed(), 110, 50);
      				// Before the start tick the fleet is preparing to jump. The label is centred
      				// at 6 pixels per character here, against 9 in the in-flight branch. Both use
      				// target 1 as the destination.
      				if(selectFleet.getStartTime() > glGame.mission.getTick()) {
      					drawTimer(selectFleet.getStartTime() - glGame.mission.getTick(), height/2 - 130, 500);
          				Assets.bigFont.drawText(batcher, "Prepare for hyperjump to " + glGame.stars.get(selectFleet.getTarget(1).getPlanet()).getName(), 500 - ((("Prepare for hyperjump to " + glGame.stars.get(selectFleet.getTarget(1).getPlanet()).getName()).length()-1)*6) , height/2 - 76);
      				} else {
      					Assets.bigFont.drawText(batcher, "Hyperjumped to " + glGame.stars.get(selectFleet.getTarget(1).getPlanet()).getName(), 500 - ((("Hyperjumped to " + glGame.stars.get(selectFleet.getTarget(1).getPlanet()).getName()).length()-1)*9) , height/2 - 76);
          				drawTimer(selectFleet.getTime() - glGame.mission.getTick(), height/2 - 125, 500);
      				}
          		batcher.endBatch();
          		if(helpMode) {	
      				batcher.beginBatch(Assets.helpscreen);
      				batcher.drawSprite(500, height/2, 225, 974, -90, Assets.helpScr[9]);
      				batcher.drawSprite(800, height - 106, 336, 82, Assets.helpScr[14]);
      				batcher.drawSprite(156, height - 106, 336, 82, Assets.helpScr[13]);
      				batcher.endBatch();
      			}
          break;
      }
      // Turns texturing and blending back off so drawing outside this screen starts from the
      // default state.
      gl.glDisable(GL10.GL_TEXTURE_2D);
      gl.glDisable(GL10.GL_BLEND);
  }
}
