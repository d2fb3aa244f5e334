package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Bukkit server, only the host's part: it loads the plugin that the classpath's
 * plugin.yml names, with Vault when asked, and takes players, their chat and commands (see
 * Console). It is no game server.
 */
public class Server {
	/** The one world. */
	public final World world = new World();
	/** The chat groups that the console sets; Vault hands this out as its Chat provider. */
	public final Chat chat = new Chat();
	private final PrintStream out;
	private final Logger logger = Logger.getAnonymousLogger();
	private final CommandSender console;
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	/** The thread that started the server, which runs commands and scheduled tasks. */
	private final Thread main = Thread.currentThread();
	private final List<Player> players = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final JavaPlugin plugin;

	/** Starts in folder: enables Vault when asked, then loads and enables the plugin. */
	public Server(File folder, boolean vault, PrintStream out) throws Exception {
		this.out = out;
		console = new CommandSender("CONSOLE", true, Set.of(), out);
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		Bukkit.setServer(this);
		if (vault) {
			JavaPlugin vaultPlugin = new JavaPlugin();
			pluginManager.addPlugin("Vault", vaultPlugin);
			vaultPlugin.setEnabled(true);
			servicesManager.register(Permission.class, new Permission());
			servicesManager.register(Chat.class, chat);
		}
		plugin = load(folder);
		plugin.setEnabled(true);
	}

	/**
	 * Loads the plugin through a class loader of its own, which looks in the plugin's jar or
	 * folder before the server's classpath, so each start has the plugin's statics anew.
	 */
	@SuppressWarnings("unchecked")
	private JavaPlugin load(File folder) throws Exception {
		URL yml = Server.class.getClassLoader().getResource("plugin.yml");
		Map<String, Object> description = new Yaml().load(yml.openStream());
		String path = yml.toString();
		URL root = new URL(path.startsWith("jar:") ? path.substring(4, path.lastIndexOf("!/"))
				: path.substring(0, path.length() - "plugin.yml".length()));
		ClassLoader loader = new URLClassLoader(new URL[] { root }, Server.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					try {
						return loaded != null ? loaded : findClass(name);
					} catch (ClassNotFoundException notThePlugins) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		JavaPlugin loaded = (JavaPlugin) loader.loadClass((String) description.get("main"))
				.getDeclaredConstructor().newInstance();
		String name = (String) description.get("name");
		File dataFolder = new File(folder, "plugins/" + name);
		dataFolder.mkdirs();
		loaded.init(this, dataFolder, new File(root.toURI()));
		pluginManager.addPlugin(name, loaded);
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
			commands.put(command.getKey(),
					new PluginCommand(command.getKey(), (String) command.getValue().get("usage"), loaded));
		}
		return loaded;
	}

	/** A player joins, holding the nodes given (every node when op), in the chat group given. */
	public void join(String name, boolean op, String group, Set<String> nodes) {
		Player player = new Player(name, op, nodes, out);
		players.add(player);
		chat.setPlayerGroup(name, group);
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	/**
	 * A player chats: the listeners see it on a thread of its own, as chat comes in off the main
	 * thread, then everyone online unless one cancelled it.
	 */
	public void chat(Player player, String message) throws InterruptedException {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
		Thread async = new Thread(() -> pluginManager.callEvent(event));
		async.start();
		async.join();
		if (!event.isCancelled()) {
			for (Player online : players) {
				online.sendMessage("<" + player.getName() + "> " + message);
			}
		}
	}

	/** Runs a command line, without its slash, as sender; only the main thread may. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		if (Thread.currentThread() != main) {
			throw new IllegalStateException("Asynchronous command dispatch: /" + commandLine);
		}
		String[] words = commandLine.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: /" + words[0]);
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** Disables the plugin. */
	public void stop() {
		pluginManager.disablePlugin(plugin);
	}

	public Player getPlayerExact(String name) {
		for (Player player : players) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		return null;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public int broadcast(String message, String permission) {
		int count = 0;
		for (Player player : players) {
			if (player.hasPermission(permission)) {
				player.sendMessage(message);
				count++;
			}
		}
		return count;
	}

	public Player[] getOnlinePlayers() {
		return players.toArray(new Player[0]);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}
}
