/*
 * Runs one ship-combat game on a tile map on top of the GTGE Game loop, either locally, as a
 * network host or as a network client. Callers attach bots and listeners, choose the mode and
 * whether items spawn, and then start the engine. The engine thread calls initResources once, then
 * update and render repeatedly. initResources pairs each attached bot with a Ship in attach order
 * and gives it a local or network ship logic. It then loads the map into sprite groups, registers
 * collision handlers on the PlayField and links every bot to a WorldState. update ends
 * deathmatches, spawns crates, maps keys onto the first two players and advances the PlayField,
 * while the ship, crate and target lists reach collision handlers, bots and the network layer
 * through getters.
 */
package dorvozo;

import dorvozo.agents.Bullet;
import dorvozo.agents.Crate;
import dorvozo.agents.Ship;
import dorvozo.agents.ShipListener;
import dorvozo.agents.ShipLogic;
import dorvozo.agents.ShipNetworkControlLogic;
import dorvozo.agents.ShipNetworkLogic;
import dorvozo.agents.Target;
import dorvozo.bot.Bot;
import dorvozo.bot.HumanPlayer;
import dorvozo.bot.NetControlbot;
import dorvozo.bot.Netbot;
import dorvozo.collision.ItemCollision;
import dorvozo.collision.ProjectileCollision;
import dorvozo.collision.ProjectileNPCCollision;
import dorvozo.collision.ShipCollision;
import dorvozo.collision.ShipObstacleCollision;
import dorvozo.map.MapReader;
import dorvozo.multi.MultiClientHandler;
import dorvozo.multi.MultiHostHandler;
import dorvozo.multi.NetworkClientHandler;
import dorvozo.multi.NetworkServerHandler;
import dorvozo.resources.Events;
import dorvozo.resources.Items;
import dorvozo.resources.Resources;
import dorvozo.synchronization.SyncVar;
import dorvozo.ui.PlayerStatsPanel;
import dorvozo.ui.UIResources;
import dorvozo.world.WorldState;

import com.golden.gamedev.Game;
import com.golden.gamedev.GameLoader;
import com.golden.gamedev.object.Background;
import com.golden.gamedev.object.PlayField;
import com.golden.gamedev.object.Sprite;
import com.golden.gamedev.object.SpriteGroup;
import com.golden.gamedev.object.Timer;
import com.golden.gamedev.object.background.ImageBackground;
import com.golden.gamedev.util.ImageUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

/**
 * Extends the GTGE Game class, which supplies keyDown, getWidth and getHeight and whose loop calls
 * initResources, update and render on the thread started by the engine start methods below.
 */
public class DorvoZo extends Game {
        /**********************************************/
        /* GAME ENGINE ATTRIBUTES */
        /**********************************************/
        // *Graphic Attributes*
        private Background background;
        /**
         * Built in initResources. update, render and fireBullet all use it, so none of them may
         * run before initResources has finished.
         */
        private PlayField pf;
        // *Collision handlers*
        private ProjectileCollision projectileCollision;
        private ProjectileNPCCollision projectileNPCCollision;
        /**
         * The PlayField tests these groups in pairs set up in initResources: ships against
         * projectiles, other ships, solids and crates, and NPCs against projectiles.
         */
        private SpriteGroup shipGroup;
        /**
         * Holds only the Target sprites, which loadTiles also puts in solidGroup, so a target is
         * tested against ships through shipObstacleCollision and against bullets through
         * projectileNPCCollision.
         */
        private SpriteGroup npcGroup;
        /**
         * Never passed to pf.addGroup, so fireBullet adds each bullet to pf itself as well as to
         * this group.
         */
        private SpriteGroup projectileGroup;
        private SpriteGroup solidGroup;
        private SpriteGroup crateGroup;
        private ShipCollision shipCollision;
        private ShipObstacleCollision shipObstacleCollision;
        // Game agent data structures
        private ArrayList<Bot> bots;
        /**
         * Filled in initResources in bot order and shrunk by removeShip; getShips hands out this
         * same list, not a copy.
         */
        private ArrayList<Ship> ships;
        private ArrayList<Crate> crates;
        private ArrayList<Target> targets;
        private ArrayList<ShipListener> listeners;
        /**
         * Holds the name of the ship spawned on each tile, or "." for an empty tile, indexed
         * [x][y] and written through setPlayerLocation.
         */
        private String[][] player_loc = new String[Resources.MAP_WIDTH][Resources.MAP_HEIGHT];
        // Map data
        private char[][] tiles = new char[Resources.MAP_WIDTH][Resources.MAP_HEIGHT];
        /**
         * Derived grid: '1' for land, 'T' for targets, '0' for open water. Tiles holding spawn
         * letters or unhandled characters are never written and keep the char default.
         */
        private char[][] map = new char[Resources.MAP_WIDTH][Resources.MAP_HEIGHT];
        /**
         * Set by setMap. If it is still null when initResources runs, the bundled sample.map
         * resource is loaded instead.
         */
        private File mapFile;
        // Game requirement flags
        private int gamemode = Resources.GAMEMODE_FREEFLOAT;
        /**
         * Set by update when a deathmatch ends. It stops keyboard input and makes render draw the
         * statistics screen, while pf keeps updating.
         */
        private boolean isOver = false;
        // Game Timers
        private Timer itemTimer = new Timer(Items.ITEMS_DELAY);
        /**
         * update checks isActive on both timers after calling action. itemTimer's active flag is
         * the on/off switch that setHasItems writes and hasItems reads.
         */
        private Timer eventTimer = new Timer(Events.EVENTS_DELAY);
        // Item handling
        private ItemCollision itemCollision;
        /**
         * Static, so every DorvoZo in the JVM shares the one panel that the last initResources
         * built.
         */
        private static PlayerStatsPanel playerPanel;
        // Networking requirements
        private NetworkClientHandler clientHandler;
        /**
         * Non-null only after connect, so it marks this instance as a network client. The host
         * flag marks the server side, and when both are unset the game is local.
         */
        private MultiClientHandler multiClientHandler;
        private MultiHostHandler hostHandler;
        private boolean host = false;
        // Misc
        private Random rand;
        /**
         * Created only in deathmatch mode, by initResources; getGameDuration checks for null
         * because other modes leave it unset.
         */
        private Timer gameTimer;
        /**
         * Counts how many 60-second cycles of gameTimer have passed.
         */
        private int gameTimerLoopCount;
        /**
         * Counted once for each HumanPlayer bot in initResources; humanPlayerIndex keeps each such
         * bot's zero-based position in bots and ships.
         */
        private int humanPlayerCount;
        private Vector<Integer> humanPlayerIndex;

        /**
         * Clears the Game field distribute, then builds the empty agent lists. No window or engine
         * thread exists until one of the start methods runs.
         */
        public DorvoZo() {
                super();
                distribute = false;
                init();
        }

        // Random events currently have no effect
        private void doEvent(int i) {
        }

        // *Method that initializes any resource needed by the game*
        private void init() {
                // Every list starts empty; attach fills bots and listeners before the engine
                // starts, and initResources fills the rest.
                bots = new ArrayList<Bot>();
                ships = new ArrayList<Ship>();
                crates = new ArrayList<Crate>();
                targets = new ArrayList<Target>();
                listeners = new ArrayList<ShipListener>();
                humanPlayerIndex = new Vector<Integer>();
                rand = new Random();
        }

        // Startup begin
        public void begin() {
                // Hands this game to a new InitScreen. Driver and DorvoZoFacade use this as their
                // only start call.
                new InitScreen(this);
        }

        /**
         * Client side: the handler connects to ip and port, and its NetworkClientHandler is kept
         * and started. From then on the non-null multiClientHandler switches initResources and
         * update into network mode.
         */
        public void connect(String ip, int port) throws IOException {
                multiClientHandler = new MultiClientHandler(this, ip, port);
                multiClientHandler.connect();
                clientHandler = multiClientHandler.getClientHandler();
                clientHandler.start();
        }

        /**
         * Server side: listens on port 1234, the port Client.java also uses. The engine starts
         * only after waitForPlayers returns, with one Netbot per expected player.
         */
        public void host(int players) throws IOException {
                // Open port
                hostHandler = new MultiHostHandler(this, 1234);
                // Wait for clients
                hostHandler.waitForPlayers(players);
                // Start game loop
                initHostGameEngine(players);
        }

        /**
         * Read only in initResources, so it has to be set before the engine thread starts.
         */
        public void setMap(File mapFile) {
                this.mapFile = mapFile;
        }

        /**
         * Builds a windowed, not full-screen, engine of the fixed window size, then rebuilds the
         * bot list for networked play. Players numbered 1 to total get a Netbot, except the one
         * equal to playerindex, which gets a NetControlbot wrapping the locally attached bot.
         */
        public void initMultiplayerGameEngine(int total, int playerindex) {
                GameLoader game = new GameLoader();
                game.setup(this, new Dimension(Resources.WINDOW_WIDTH, Resources.WINDOW_HEIGHT), false);
                game.setWindowTitle("Ai Cap'n");
                Thread engine = new Thread(game);
                Bot bot = null;
                // A client needs one locally attached bot at index 0. That bot is taken out and
                // the list is cleared, so the new bot indexes line up with player numbers. The
                // host keeps its list, which Host.java leaves empty.
                if (!host) {
                        bot = bots.get(0);
                        bots.clear();
                }
                
                // Example: total 3 and playerindex 2 give Netbot, NetControlbot, Netbot at bot
                // indexes 0, 1 and 2. With playerindex 0, as the host passes, every player is a
                // Netbot.
                for (int i = 1; i <= total; i++) {
                        if (i != playerindex)
                                attach(new Netbot());
                        else
                                attach(new NetControlbot(bot));
                }
                // Started only after the loop, so initResources sees the final bot list.
                engine.start();
        }

        /**
         * host must be set before the engine starts, because initResources passes it to the
         * collision handlers and branches on it.
         */
        public void initHostGameEngine(int total) {
                host = true;
                initMultiplayerGameEngine(total, 0);
        }

        /**
         * Local start: the bots attached so far are used as they are, with no network wrapping.
         */
        public void initGameEngine() {
                GameLoader game = new GameLoader();
                game.setup(this, new Dimension(Resources.WINDOW_WIDTH, Resources.WINDOW_HEIGHT), false);
                game.setWindowTitle("Ai Cap'n");
                Thread engine = new Thread(game);
                engine.start();
        }

        // *Method that registers the Bot individual logic necessary to control a ship*
        public void attach(Bot bot) {
                // Must happen before the engine starts, because ships are built from this list
                // only once, in initResources.
                bots.add(bot);
        }

        /**
         * The nth listener goes to the nth ship. Extra listeners are ignored, and ships beyond the
         * listener count get no listener.
         */
        public void attach(ShipListener listener) {
                listeners.add(listener);
        }

        public ArrayList<Ship> getShips() {
                return ships;
        }

        /**
         * Returns a copy made under the instance lock that addCrate also holds, so later changes
         * to the crate list do not show in it.
         */
        public synchronized ArrayList<Crate> getCrates() {
                return new ArrayList<Crate>(crates);
        }

        public ArrayList<Bot> getBots() {
                return bots;
        }

        /**
         * Coordinates are tile indexes, not pixels; any tile outside the map is ignored without
         * error.
         */
        public void setPlayerLocation(String name, int x, int y) {
                if (x < 0 || x >= Resources.MAP_WIDTH || y < 0 || y >= Resources.MAP_HEIGHT)
                        return;
                player_loc[x][y] = name;
        }

        /**
         * Returns "." for any tile off the map, the same marker initPlayerLocations writes on
         * empty tiles, so a caller cannot tell off-map from empty.
         */
        public String getPlayerLocation(int x, int y) {
                if (x < 0 || x >= Resources.MAP_WIDTH || y < 0 || y >= Resources.MAP_HEIGHT)
                        return ".";
                return player_loc[x][y];
        }

        public ArrayList<Target> getTargets() {
                return targets;
        }

        /**
         * Returns the live array that loadTiles fills, not a copy.
         */
        public char[][] getMap() {
                return map;
        }

        public int getGamemode() {
                return gamemode;
        }

        public void setGamemode(int gamemode) {
                this.gamemode = gamemode;
        }

        // *Method that initializes the game's playfield*
        public void initResources() {
                // Order matters here. Images load before ships are built, ships exist before
                // loadTiles moves them onto spawn letters, bots are linked to a world only after
                // the map is loaded, and GAMEINITIALIZED is released after everything except the
                // deathmatch timer. Any exception ends the process in the catch below.
                try {
                        /* Entity storage data for the game */
                        initPlayerLocations();
                        // splitImages cuts each ship sheet into a 3-column by 4-row grid of 12
                        // frames. The colour given to getImage, WHITE here and PINK for the
                        // target, is treated as transparent.
                        Resources.imgShip1 = ImageUtil.splitImages(ImageUtil.getImage(this
                                        .getClass().getResource("/IMAGES/smallgreenship.png"),
                                        Color.WHITE), 3, 4);
                        Resources.imgShip2 = ImageUtil.splitImages(ImageUtil.getImage(this
                                        .getClass().getResource("/IMAGES/smallblueship.png"),
                                        Color.WHITE), 3, 4);
                        Resources.imgBackground = ImageUtil.getImage(this.getClass()
                                        .getResource("/IMAGES/longsea.png"), Color.WHITE);
                        Resources.imgLand = ImageUtil.splitImages(ImageUtil.getImage(this
                                        .getClass().getResource("/IMAGES/smalllandtile.png"),
                                        Color.WHITE), 1, 1);
                        Resources.imgTarget = ImageUtil.splitImages(ImageUtil.getImage(this
                                        .getClass().getResource("/IMAGES/smalltarget.png"),
                                        Color.PINK), 1, 1);
                        // One frame array per item name. The switch picks the picture for the
                        // listed item indexes, and every other index falls back to the two-frame
                        // crate animation.
                        Resources.itemImages = new BufferedImage[Items.NAMES.length][1];
                        for (int i = 0; i < Items.NAMES.length; i++) {
                                switch (i) {
                                case Items.MINE:
                                        Resources.itemImages[i] = ImageUtil.splitImages(ImageUtil
                                                        .getImage(this.getClass().getResource(
                                                                        "/IMAGES/items/mine.png"), Color.WHITE), 1, 1);
                                        break;
                                case Items.SPEEDUP:
                                        Resources.itemImages[i] = ImageUtil.splitImages(ImageUtil
                                                        .getImage(this.getClass().getResource(
                                                                        "/IMAGES/items/speedup.png"), Color.WHITE), 1,
                                                        1);
                                        break;
                                case Items.SPEEDDOWN:
                                        Resources.itemImages[i] = ImageUtil.splitImages(ImageUtil
                                                        .getImage(this.getClass().getResource(
                                                                        "/IMAGES/items/speeddown.png"), Color.WHITE),
                                                        1, 1);
                                        break;
                                case Items.HEAL:
                                        Resources.itemImages[i] = ImageUtil.splitImages(ImageUtil
                                                        .getImage(this.getClass().getResource(
                                                                        "/IMAGES/items/health.png"), Color.WHITE), 1, 1);
                                        break;
                                case Items.RANGE:
                                        Resources.itemImages[i] = ImageUtil.splitImages(ImageUtil
                                                        .getImage(this.getClass().getResource(
                                                                        "/IMAGES/items/range.png"), Color.WHITE), 1, 1);
                                        break;
                                default:
                                        Resources.itemImages[i] = ImageUtil.splitImages(ImageUtil
                                                        .getImage(this.getClass().getResource(
                                                                        "/IMAGES/smallcrateAnim.png"), Color.WHITE), 2,
                                                        1);
                                        break;
                                }
                        }
                        // The collision handlers created below receive this game or the host flag,
                        // so host must already hold its final value.
                        crateGroup = new SpriteGroup("Items");
                        /* Game requirements and game initialization */
                        shipGroup = new SpriteGroup("Ships");
                        projectileGroup = new SpriteGroup("Projectile");
                        solidGroup = new SpriteGroup("Solids");
                        npcGroup = new SpriteGroup("NPC");
                        itemCollision = new ItemCollision(this);
                        projectileCollision = new ProjectileCollision(this);
                        projectileNPCCollision = new ProjectileNPCCollision(this);
                        shipCollision = new ShipCollision(host);
                        shipObstacleCollision = new ShipObstacleCollision(this, host);
                        // Initialize bots present
                        int nCtr = 1;
                        // nCtr is the 1-based player number of the current bot and its ship.
                        for (Bot bot : bots) {
                                BufferedImage[] shipImage;
                                // Odd player numbers get the green sheet and even ones get the
                                // blue sheet, so players 1 and 3 look alike, as do players 2 and
                                // 4.
                                if (nCtr % 2 != 0) {
                                        shipImage = Resources.imgShip1;
                                } else {
                                        shipImage = Resources.imgShip2;
                                }
                                // A bot with a null name is shown as "Player n"; for example, the
                                // third bot becomes "Player 3".
                                Ship ship = new Ship(this, shipImage,
                                                (bot.getName() == null ? "Player " + nCtr : bot.getName()));
                                if (nCtr <= listeners.size()) {
                                        ship.addShipListener(listeners.get(nCtr - 1));
                                }
                                // Local play gives every bot a plain ShipLogic. In networked play
                                // a NetControlbot gets a ShipNetworkControlLogic bound to
                                // multiClientHandler, with the last argument true when the bot is
                                // not manual, and every other bot gets a ShipNetworkLogic.
                                if (multiClientHandler == null && !host) {
                                        bot.assignShip(new ShipLogic(ship));
                                } else { // IF Client / IF NETWORKING!
                                        if (bot instanceof NetControlbot) {
                                                if (((NetControlbot) bot).isManual()) {
                                                        bot.assignShip(new ShipNetworkControlLogic(ship,
                                                                        multiClientHandler, false));
                                                } else {
                                                        bot.assignShip(new ShipNetworkControlLogic(ship,
                                                                        multiClientHandler, true));
                                                }
                                        } else {
                                                bot.assignShip(new ShipNetworkLogic(ship));
                                        }
                                }
                                // Only bots that are HumanPlayer instances add to humanPlayerCount
                                // and humanPlayerIndex.
                                if (bot instanceof HumanPlayer) {
                                        humanPlayerCount++;
                                        humanPlayerIndex.add(nCtr - 1);
                                }
                                shipGroup.add(ship);
                                ships.add(ship);
                                // Only the host stamps the 1-based player number onto each ship.
                                if (host) {
                                        ship.setPlayerindex(nCtr);
                                }
                                nCtr++;
                        }

                        // On the host, the network layer learns the player count before the start
                        // broadcast further down.
                        if (host) {
                                NetworkServerHandler.initClients(bots.size());
                        }
                        // Released once every ship exists. A client then waits on GAMESTART, and
                        // network execution starts only after that wait.
                        SyncVar.GAMESHIPLOADED.release();
                        if (!host && multiClientHandler != null) {
                                SyncVar.GAMESTART.acquire();
                        }
                        if (multiClientHandler != null) {
                                clientHandler.startNetworkExecutions();
                        }
                        // Groups are drawn in the order they are added, over the background:
                        // solids first, then crates, then ships.
                        pf = new PlayField();
                        pf.addGroup(solidGroup);
                        pf.addGroup(crateGroup);
                        pf.addGroup(shipGroup);
                        /* Collision handling */
                        pf.addCollisionGroup(shipGroup, projectileGroup, projectileCollision);
                        pf.addCollisionGroup(shipGroup, shipGroup, shipCollision);
                        pf.addCollisionGroup(shipGroup, solidGroup, shipObstacleCollision);
                        pf.addCollisionGroup(npcGroup, projectileGroup, projectileNPCCollision);
                        pf.addCollisionGroup(shipGroup, crateGroup, itemCollision);
                        // A map file chosen with setMap wins; otherwise the bundled sample map is
                        // read as a classpath stream.
                        if (mapFile != null) {
                                tiles = MapReader.loadMap(mapFile.getAbsolutePath());
                        } else {
                                URL tempMap = this.getClass().getResource("/dorvozo/map/sample.map");
                                tiles = MapReader.loadMap(tempMap.openStream());
                        }
                        // Needs the ships already built, because spawn letters in the map move
                        // them.
                        loadTiles();
                        background = new ImageBackground(Resources.imgBackground);
                        pf.setBackground(background);
                        // Each bot gets its own WorldState and is told the game has started only
                        // after the map, ships and targets exist.
                        for (Bot bot : bots) {
                                WorldState world = new WorldState(this);
                                bot.linkWorldState(world);
                                bot.notifyGameStart();
                        }

                        // Stored in the static field that render draws every frame.
                        playerPanel = new PlayerStatsPanel(this);

                        // Signal to all clients that the game has started
                        if (host) {
                                NetworkServerHandler.broadcastStart();
                        }

                        // DorvoZoFacade.begin waits on this release.
                        SyncVar.GAMEINITIALIZED.release();

                        // TIMERS
                        if (gamemode == Resources.GAMEMODE_DEATHMATCH) {
                                // One cycle of gameTimer lasts 60 seconds; update counts these
                                // cycles to end the match.
                                gameTimer = new Timer(60000);
                                gameTimer.setActive(true);
                        }
                } catch (Exception ex) {
                        ex.printStackTrace();
                        System.out.println(ex.toString());
                        // A half set-up game cannot run, and waiters on GAMEINITIALIZED would
                        // hang, so the program ends.
                        System.exit(1);
                }
        }

        /**
         * Writes ".", the empty marker, on every tile before loadTiles records spawns.
         */
        private void initPlayerLocations() {
                for (int x = 0; x < Resources.MAP_WIDTH; x++) {
                        for (int y = 0; y < Resources.MAP_HEIGHT; y++) {
                                setPlayerLocation(".", x, y);
                        }
                }
        }

        // *Method that loads all the map data into the playfield*
        private void loadTiles() {
                // Walks the tiles column by column. Each sprite's pixel position is its tile index
                // times the tile size; for example, x 3 with a tile width of 32 gives 96.
                for (int x = 0; x < Resources.MAP_WIDTH; x++) {
                        for (int y = 0; y < Resources.MAP_HEIGHT; y++) {
                                // A tile that is not passable is a spawn letter, land, a target,
                                // or a character the switch ignores.
                                if (tiles[x][y] != Resources.PASSABLE) {
                                        switch (tiles[x][y]) {
                                        // Spawn letters map to ship indexes: X to 0, Y to 1, A to
                                        // 2, B to 3 and C to 4. A letter whose ship does not exist
                                        // is skipped, and if a letter repeats, the ship ends up on
                                        // the last one scanned.
                                        case 'A':
                                                if (ships.size() > 2) {
                                                        ships.get(2).setX(x * Resources.TILESIZE_X);
                                                        ships.get(2).setY(y * Resources.TILESIZE_Y);
                                                        setPlayerLocation(ships.get(2).getName(), x, y);
                                                }
                                                break;
                                        case 'B':
                                                if (ships.size() > 3) {
                                                        ships.get(3).setX(x * Resources.TILESIZE_X);
                                                        ships.get(3).setY(y * Resources.TILESIZE_Y);
                                                        setPlayerLocation(ships.get(3).getName(), x, y);
                                                }
                                                break;
                                        case 'C':
                                                if (ships.size() > 4) {
                                                        ships.get(4).setX(x * Resources.TILESIZE_X);
                                                        ships.get(4).setY(y * Resources.TILESIZE_Y);
                                                        setPlayerLocation(ships.get(4).getName(), x, y);
                                                }
                                                break;
                                        case 'X':
                                                if (ships.size() > 0) {
                                                        ships.get(0).setX(x * Resources.TILESIZE_X);
                                                        ships.get(0).setY(y * Resources.TILESIZE_Y);
                                                        setPlayerLocation(ships.get(0).getName(), x, y);
                                                }
                                                break;
                                        case 'Y':
                                                if (ships.size() > 1) {
                                                        ships.get(1).setX(x * Resources.TILESIZE_X);
                                                        ships.get(1).setY(y * Resources.TILESIZE_Y);
                                                        setPlayerLocation(ships.get(1).getName(), x, y);
                                                }
                                                break;
                                        // Land becomes a solid sprite made from the single land
                                        // frame and is marked in map, which crate placement and
                                        // getMap read.
                                        case Resources.IMPASSABLE:
                                                solidGroup.add(new Sprite(Resources.imgLand[0], x * Resources.TILESIZE_X, y * Resources.TILESIZE_Y));
                                                map[x][y] = Resources.IMPASSABLE;
                                                break;
                                        // One Target sprite goes into three places: solidGroup for
                                        // ship collisions, npcGroup for bullet hits, and targets
                                        // for getTargets.
                                        case Resources.TARGET:
                                                Target s = new Target(this, x * Resources.TILESIZE_X, y * Resources.TILESIZE_Y);
                                                solidGroup.add(s);
                                                npcGroup.add(s);
                                                targets.add(s);
                                                map[x][y] = Resources.TARGET;
                                                break;
                                        default:
                                                break;
                                        }
                                } else {
                                        map[x][y] = Resources.PASSABLE;
                                }
                        }
                }
        }

        // Get all the updates for the entire game
        public void update(long elapsedTime) {
                // TIMER
                if (gamemode == Resources.GAMEMODE_DEATHMATCH) {
                        // Counts ships with positive health; ships already taken out by removeShip
                        // are no longer counted.
                        int alive = 0;
                        for (Ship ship : ships) {
                                if (ship.getHealth() > 0) {
                                        alive++;
                                }
                        }

                        // Ends the match on the third firing: the count goes from 0 to 1, then
                        // from 1 to 2, and at 2 isOver is set, about 180 seconds in.
                        if (gameTimer.action(elapsedTime)) {
                                if (gameTimerLoopCount >= 2) {
                                        isOver = true;
                                        gameTimer.setActive(false);
                                        itemTimer.setActive(false);
                                }
                                gameTimerLoopCount++;
                        }

                        // With one ship or none left alive the match ends at once. Both timers
                        // stop, so getGameDuration returns -1 and hasItems becomes false.
                        if (alive <= 1) {
                                isOver = true;
                                gameTimer.setActive(false);
                                itemTimer.setActive(false);
                        }

                }

                // check if a NEW ITEM has to spawn
                if (itemTimer.action(elapsedTime) && itemTimer.isActive() && Crate.itemCounter < Items.ITEMS_MAX)
                {
                        // The item is chosen by cumulative lookup: the first index whose
                        // cumulative probability is at least the draw. For example, with
                        // cumulative values 0.3, 0.7 and 1.0, a draw of 0.5 picks index 1. If the
                        // draw is above every entry, no crate spawns.
                        double itemRandom = Math.random();
                        for (int i = 0; i < Items.CUMULATIVE_PROBABILITIES.length; i++) {
                                if (itemRandom <= Items.CUMULATIVE_PROBABILITIES[i]) {
                                        Crate c;
                                        // Reads indexes 8 and 9, so the table needs at least ten
                                        // entries. When item 9 has zero probability, the crate
                                        // goes on a tile that is not land or a target and holds
                                        // no crate, and the search retries until it finds one.
                                        // Otherwise it goes on any tile.
                                        if (Items.CUMULATIVE_PROBABILITIES[Items.WINGS] - Items.CUMULATIVE_PROBABILITIES[Items.SWAP] == 0.0) {
                                                int x = 0, y = 0;
                                                boolean found = false;
                                                while (!found) {
                                                        x = rand.nextInt(Resources.MAP_WIDTH);
                                                        y = rand.nextInt(Resources.MAP_HEIGHT);
                                                        if (map[x][y] != Resources.IMPASSABLE
                                                                        && map[x][y] != Resources.TARGET
                                                                        && !containsCrate(x * Resources.TILESIZE_X, y * Resources.TILESIZE_Y)) {
                                                                found = true;
                                                        }
                                                }
                                                c = new Crate(Resources.itemImages[i], x * Resources.TILESIZE_X, y * Resources.TILESIZE_Y, i);
                                        } else {
                                                // Any-tile placement can put the crate on land, on a
                                                // target or on top of another crate.
                                                c = new Crate(Resources.itemImages[i], rand.nextInt(Resources.MAP_WIDTH) * Resources.TILESIZE_X,
                                                                rand.nextInt(Resources.MAP_HEIGHT) * Resources.TILESIZE_Y, i);
                                        }
                                        // The crate goes both into crateGroup, for drawing and
                                        // item collisions, and into the crates list that getCrates
                                        // and containsCrate read.
                                        crateGroup.add(c);
                                        crates.add(c);
                                        // Only the host announces new crates to clients.
                                        if (host) {
                                                NetworkServerHandler.generateCrate(c);
                                        }
                                        break;
                                }
                        }
                }

                // Check if an EVENT HAS TO HAPPEN
                if (eventTimer.action(elapsedTime) && eventTimer.isActive()) {
                        // Events are picked by the same cumulative lookup as items.
                        double eventRandom = Math.random();
                        for (int i = 0; i < Events.CUMULATIVE_PROBABILITIES.length; i++) {
                                if (eventRandom <= Events.CUMULATIVE_PROBABILITIES[i]) {
                                        doEvent(i);
                                        break;
                                }
                        }
                }

                // Once isOver is set, keys are ignored, but pf below still updates.
                if (!isOver) {
                        /* Update for control of the game */
                        if (host || multiClientHandler != null) // online networking
                        {
                                // Networked: only a manual NetControlbot at bot index 0 or 1 takes
                                // keys, and the keys act on the ship reached through that bot's
                                // getShip. A non-manual bot is left alone.
                                if (ships.size() > 0
                                                && bots.get(0) instanceof NetControlbot
                                                && ((NetControlbot) bots.get(0)).isManual()) {
                                        if (keyDown(KeyEvent.VK_A))
                                                bots.get(0).getShip().moveLeft(); // A
                                        if (keyDown(KeyEvent.VK_D))
                                                bots.get(0).getShip().moveRight(); // D
                                        if (keyDown(KeyEvent.VK_W))
                                                bots.get(0).getShip().moveUp(); // W
                                        if (keyDown(KeyEvent.VK_S))
                                                bots.get(0).getShip().moveDown(); // S
                                        if (keyDown(KeyEvent.VK_CONTROL))
                                                bots.get(0).getShip().fire(); // Left-Control
                                        if (keyDown(KeyEvent.VK_TAB))
                                                bots.get(0).getShip().useItem(); // Tab
                                }
                                if (ships.size() > 1
                                                && bots.get(1) instanceof NetControlbot
                                                && ((NetControlbot) bots.get(1)).isManual()) {
                                        if (keyDown(KeyEvent.VK_LEFT))
                                                bots.get(1).getShip().moveLeft(); // Left
                                        if (keyDown(KeyEvent.VK_RIGHT))
                                                bots.get(1).getShip().moveRight(); // Right
                                        if (keyDown(KeyEvent.VK_UP))
                                                bots.get(1).getShip().moveUp(); // Up
                                        if (keyDown(KeyEvent.VK_DOWN))
                                                bots.get(1).getShip().moveDown(); // Down
                                        if (keyDown(KeyEvent.VK_SPACE))
                                                bots.get(1).getShip().fire(); // Space
                                        if (keyDown(KeyEvent.VK_ENTER))
                                                bots.get(1).getShip().useItem(); // Enter
                                }
                        } else {
                                // Local: ship 0 takes WASD, Control and Tab, and ship 1 takes the
                                // arrow keys, Space and Enter, whatever kind of bot was attached
                                // for each.
                                if (ships.size() > 0) {
                                        if (keyDown(KeyEvent.VK_A))
                                                ships.get(0).moveLeft(); // A
                                        if (keyDown(KeyEvent.VK_D))
                                                ships.get(0).moveRight(); // D
                                        if (keyDown(KeyEvent.VK_W))
                                                ships.get(0).moveUp(); // W
                                        if (keyDown(KeyEvent.VK_S))
                                                ships.get(0).moveDown(); // S
                                        if (keyDown(KeyEvent.VK_CONTROL))
                                                ships.get(0).fire(); // Left-Control
                                        if (keyDown(KeyEvent.VK_TAB))
                                                ships.get(0).useItem(); // Tab
                                }
                                if (ships.size() > 1) {
                                        if (keyDown(KeyEvent.VK_LEFT))
                                                ships.get(1).moveLeft(); // Left
                                        if (keyDown(KeyEvent.VK_RIGHT))
                                                ships.get(1).moveRight(); // Right
                                        if (keyDown(KeyEvent.VK_UP))
                                                ships.get(1).moveUp(); // Up
                                        if (keyDown(KeyEvent.VK_DOWN))
                                                ships.get(1).moveDown(); // Down
                                        if (keyDown(KeyEvent.VK_SPACE))
                                                ships.get(1).fire(); // Space
                                        if (keyDown(KeyEvent.VK_ENTER))
                                                ships.get(1).useItem(); // Enter
                                }
                        }
                }

                // Runs every frame, even after the match is over, moving sprites and running the
                // registered collision checks.
                pf.update(elapsedTime);
        }

        /**
         * Matches only a crate at exactly these pixel coordinates, which works because the tile
         * search places crates at tile-aligned positions.
         */
        private boolean containsCrate(int x, int y) {
                for (Crate c : crates) {
                        if (c.getX() == x && c.getY() == y) {
                                return true;
                        }
                }
                return false;
        }

        /**
         * Added to projectileGroup for the ship and NPC collision checks, and to pf directly,
         * since projectileGroup is not one of pf's groups.
         */
        public void fireBullet(Bullet b) {
                projectileGroup.add(b);
                pf.add(b);
        }

        /**
         * Returns elapsed match time in milliseconds; for example, after one full cycle and 15000
         * ms into the next it returns 75000. It returns -1 outside deathmatch or after the match
         * has ended.
         */
        public long getGameDuration() {
                if (gameTimer != null && gameTimer.isActive()) {
                        return (gameTimerLoopCount * 60000) + gameTimer.getCurrentTick();
                } else {
                        return -1;
                }
        }

        // Render the entire game
        public void render(Graphics2D g) {
                // Draws the playfield first, then the stats panel in a strip starting 600 pixels
                // from the left and 600 pixels tall, then the game-over text on top.
                pf.render(g);
                playerPanel.render(g, 600, 10, getWidth() - 600, 600, host);
                if (isOver) {
                        g.setColor(Color.WHITE);
                        g.setFont(UIResources.BOLD14);
                        // The text starts 100 pixels left of and 200 pixels above the window
                        // centre, and each line sits one font height below the previous one.
                        int drawx = getWidth() / 2 - 100;
                        int drawy = getHeight() / 2 - 200;
                        int height = g.getFontMetrics().getHeight();
                        g.drawString("GAME OVER!!!!", drawx, drawy);
                        drawy += height;
                        g.drawString("Battle Statistics", drawx, drawy);
                        for (int i = 0; i < ships.size(); i++) {
                                drawy += height;
                                g.drawString(ships.get(i).getName(), drawx, drawy);
                                drawy += height;
                                // The maximum health is shown as Resources.MAXHP.
                                g.drawString("Health: " + ships.get(i).getHealth() + "/"
                                                + Resources.MAXHP, drawx + 25, drawy);
                                drawy += height;
                                g.drawString("Damage Dealt: " + ships.get(i).getDamageDealt(), drawx + 25,
                                                drawy);
                                drawy += height;
                                // Each fragged ship's name is drawn right after the text so far by
                                // measuring prevString. For example, "Frags(2): " is followed by
                                // the first name, and the second name is placed after both.
                                String prevString = "Frags(" + ships.get(i).getFrags().size() + "): ";
                                g.drawString(prevString, drawx + 25, drawy);
                                for (int j = 0; j < ships.get(i).getFrags().size(); j++) {
                                        g.drawString(ships.get(i).getFrags().get(j).getName() + " ", drawx + 25
                                                        + g.getFontMetrics().stringWidth(prevString), drawy);
                                        prevString += ships.get(i).getFrags().get(j).getName() + " ";
                                }
                        }
                }
        }

        public boolean isOver() {
                return isOver;
        }

        /**
         * Items spawn exactly when itemTimer is active, so this also turns false once a deathmatch
         * ends.
         */
        public boolean hasItems() {
                return itemTimer.isActive();
        }

        /**
         * Only toggles the timer, so it can be called before the engine starts, as the launchers
         * do.
         */
        public void setHasItems(boolean hasItems) {
                this.itemTimer.setActive(hasItems);
        }

        /**
         * Synchronized with getCrates. It puts the crate into the group and the list just as
         * update's own spawn does, but without the host broadcast.
         */
        public synchronized void addCrate(Crate c) {
                crateGroup.add(c);
                crates.add(c);
        }

        /**
         * crateGroup and crates always change together, so drawing, collisions and the crate
         * search stay in step.
         */
        public void removeCrate(Crate c) {
                crateGroup.remove(c);
                crates.remove(c);
        }

        public void removeShip(Ship s) {
                // The ship leaves only the list; its sprite stays in shipGroup.
                ships.remove(s);
        }
}
