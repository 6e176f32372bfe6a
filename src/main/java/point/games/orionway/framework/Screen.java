/*
 * Base for one game screen, which keeps the Game it was built with in a protected field for
 * subclasses. Each frame a subclass gets an update call and a present call, both given the elapsed
 * time, and it must also handle pause, resume and dispose. The planet, player and save methods
 * have empty bodies here, so calling one on a screen that does not override it does nothing.
 */
package point.games.orionway.framework;

public abstract class Screen {
    protected final Game game;

    public Screen(Game game) {
        this.game = game;
    }

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();

    public void newPlanet(String name, int owner, int type, int rare, int habbit, int mineral, int izotop, int economy, int energy, int infra, int manuf, int science, int marines, int platform, int battleship, int mothership, int drednouth, int carrier, int interceptor, int bomber, int cruiser, int frigate, int corvette, int transport, int elite) { }

    public void editPlanet(String name, int owner, int type, int rare, int habbit, int mineral, int izotop, int economy, int energy, int infra, int manuf, int science, int marines, int platform, int battleship, int mothership, int drednouth, int carrier, int interceptor, int bomber, int cruiser, int frigate, int corvette, int transport, int elite) { }

    public void editPlayer(String player1, String player2, String player3, String player4, String player5, String player6, String player7, String player8) { }

    public void saveMap(){ }

    public void savePlayer(){ }

    public void saveFleet(){ }

    public void saveMission(){ }

}
