// Stand-in of a Minecraft server: a console that loads the plug-in named by plugin.yml, hands it the server,
// enables it, fires the players' actions that it reads one a line from standard input, and disables it at
// the end of input. Each click and break handler runs on a thread of its own, waited for up to a second.
// The player "console" is the server's console, which holds every permission.
//   join <player>                   op <player>                     perm <player> <permission>
//   <player> /<command> [args...]   <player> place <x> <y> <z> sign <line0>|<line1>|<line2>|<line3>
//   <player> place <x> <y> <z> chest   <player> click <x> <y> <z>   <player> break <x> <y> <z>
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	private final Server server = new Server();
	private final List<Thread> handlers = new ArrayList<>();
	private JavaPlugin plugin;
	private Map<?, ?> commands;
	private final CommandSender console = new CommandSender() {
		public String getName() { return "console"; }
		public void sendMessage(String message) { System.out.println("[console] " + message.replaceAll("\u00A7.", "")); }
		public boolean hasPermission(String permission) { return true; }
		public boolean isOp() { return true; }
	};

	private record SignLines(String[] lines) implements Sign {
		public String getLine(int index) { return lines[index]; }
		public void setLine(int index, String line) { lines[index] = line; }
	}

	public static void main(String[] args) throws Exception {
		new StandInServer().run();
	}

	private void run() throws Exception {
		Map<?, ?> pluginYml = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		commands = (Map<?, ?>) pluginYml.get("commands");
		Bukkit.setServer(server);
		plugin = (JavaPlugin) Class.forName((String) pluginYml.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			try {
				if (!line.isBlank()) {
					act(line.trim());
				}
			} catch (Exception e) {
				report(e);
			}
			long end = System.currentTimeMillis() + 1000;
			for (Thread handler : handlers) {
				handler.join(Math.max(1, end - System.currentTimeMillis()));
			}
			handlers.removeIf(handler -> !handler.isAlive());
		}
		for (Thread handler : handlers) {
			handler.join();
		}
		plugin.onDisable();
	}

	private void act(String line) throws Exception {
		String[] w = line.split(" +", 7);
		if (w[0].equals("join")) {
			// The player enters the online map before the login event fires, whereas Bukkit fires
			// PlayerLoginEvent before the player counts as online.
			Player player = server.getPlayers().computeIfAbsent(w[1], name -> new Player(name, server.getWorld()));
			fire(new PlayerLoginEvent(player));
			player.setPlayedBefore(true);
		} else if (w[0].equals("op")) {
			online(w[1]).setOp(true);
		} else if (w[0].equals("perm")) {
			online(w[1]).addPermission(w[2]);
		} else if (w[1].startsWith("/")) {
			String[] words = line.split(" +");
			String name = words[1].substring(1);
			CommandSender player = w[0].equals("console") ? console : online(w[0]);
			if (!commands.containsKey(name)) {
				System.out.println("Unknown command: /" + name);
			} else {
				// The result is ignored; Bukkit shows the command's usage text when onCommand
				// returns false.
				plugin.onCommand(player, new Command(name), name, Arrays.copyOfRange(words, 2, words.length));
			}
		} else {
			blockAction(online(w[0]), w);
		}
	}

	private void blockAction(Player player, String[] w) {
		Location at = new Location(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
		String where = String.join(" ", Arrays.copyOf(w, 5));
		switch (w[1]) {
			case "place" -> {
				Block placed = switch (w[5]) {
					case "sign" -> new Block(at, Material.SIGN,
							new SignLines(Arrays.copyOf((w.length > 6 ? w[6] : "").concat("|||").split("\\|", -1), 4)));
					case "chest" -> new Block(at, Material.CHEST, new Chest() {});
					default -> throw new IllegalArgumentException("can't place " + w[5]);
				};
				boolean done = fire(new BlockPlaceEvent(placed, player));
				System.out.println(where + (done ? " -> done" : " -> cancelled"));
				if (done) {
					server.getWorld().setBlock(placed);
				}
				if (done && placed.getState() instanceof SignLines sign) {
					System.out.println("sign at " + String.join(" ", w[2], w[3], w[4]) + ": " + String.join("|", sign.lines()));
				}
			}
			case "click", "break" -> {
				Block target = server.getWorld().getBlockAt(at);
				Event event = w[1].equals("click") ? new PlayerInteractEvent(player, target) : new BlockBreakEvent(target, player);
				Thread handler = new Thread(() -> {
					boolean done = fire(event);
					if (done && event instanceof BlockBreakEvent) {
						server.getWorld().removeBlockAt(at);
					}
					System.out.println(where + (done ? " -> done" : " -> cancelled"));
				});
				handlers.add(handler);
				handler.start();
			}
			default -> throw new IllegalArgumentException("unknown action " + w[1]);
		}
	}

	private Player online(String name) {
		Player player = server.getPlayers().get(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name + " is online");
		}
		return player;
	}

	private boolean fire(Event event) {
		try {
			server.getPluginManager().callEvent(event);
		} catch (Exception e) {
			// An exception ends the remaining handlers for this event; Bukkit logs a failing
			// handler and still calls the others.
			report(e);
		}
		return !event.isCancelled();
	}

	private static void report(Exception e) {
		System.out.println("error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
	}
}
