/*
 * Drives the plugin through the stub Server. Each test gets a fresh folder under target, stdout
 * captured into told, and one op player who has already run togglephysics once in start. Events
 * are fired through the plugin manager and judged by whether they end up cancelled. The updater
 * test points physicstoggle.api at the test folder, and offer writes the fake listing.
 */
package me.tordelin.physicstoggle;

import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.junit.*;

public class MainTest {

	/**
	 * A new instance per test means a new folder, so config and messages never carry over between
	 * tests.
	 */
	File folder = new File("target", "" + System.nanoTime());
	ByteArrayOutputStream told = new ByteArrayOutputStream();
	Player player = new Player(true, new Location(new World(), 0, 0, 0));
	Server server;
	Main main;

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(told, true, "UTF-8"));
		// Set before the plugin loads, so any Updater built from here on reads its listing from
		// this folder.
		System.setProperty("physicstoggle.api", "" + folder.toURI());
		server = new Server(folder);
		main = (Main) server.load();
		server.join(player);
		server.dispatchCommand(player, "togglephysics");
	}

	@After
	public void stop() throws Exception {
		server.shutdown();
	}

	boolean cancels(Event event) throws Exception {
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	Block block(double x) {
		return new Block(new Location(player.getWorld(), x, 0, 0), STONE);
	}

	Path file(String name) {
		return main.getDataFolder().toPath().resolve(name);
	}

	@Test
	public void enableSavesAutoUpdate() throws Exception {
		assertTrue(new String(Files.readAllBytes(file("config.yml"))).contains("auto-update: true"));
	}

	@Test
	public void toggleAddsThenRemovesThePlayer() throws Exception {
		assertTrue(main.players.contains(player.getUniqueId()));
		server.dispatchCommand(player, "togglephysics");
		assertTrue(main.players.isEmpty());
		assertTrue(told.toString("UTF-8").matches("(?s).*Enabled.*Disabled.*"));
	}

	@Test
	public void refusesPlayersWithoutPermissionAndTheConsole() throws Exception {
		assertTrue(server.dispatchCommand(new Player(false, null), "togglephysics"));
		// The method reference is a CommandSender that is not a Player, acting as the console;
		// both refusals must still return true.
		assertTrue(server.dispatchCommand(System.out::println, "togglephysics"));
		assertTrue(told.toString("UTF-8").matches("(?s).*permission.*player.*"));
	}

	@Test
	public void freezesWithinSixBlocksInTheSameWorld() throws Exception {
		// Distance 6 is cancelled and 6.1 is not, so the limit of six blocks is inclusive; a block
		// in a different World instance must be left alone.
		assertTrue(cancels(new BlockPhysicsEvent(block(6))) && cancels(new BlockFromToEvent(block(6))) && cancels(new BlockFormEvent(block(6))));
		assertFalse(cancels(new BlockPhysicsEvent(block(6.1))));
		assertFalse(cancels(new BlockPhysicsEvent(new Block(new Location(new World(), 0, 0, 0), STONE))));
	}

	@Test
	public void holdsOnlyFallingBlocks() throws Exception {
		assertTrue(cancels(new EntityChangeBlockEvent(new Block(player.getLocation(), SAND))));
		assertFalse(cancels(new EntityChangeBlockEvent(block(1))));
	}

	@Test
	public void quitDropsThePlayer() throws Exception {
		// cancels is used here only to fire the event; its result is ignored.
		cancels(new org.bukkit.event.player.PlayerQuitEvent(player));
		assertTrue(main.players.isEmpty());
	}

	@Test
	public void messagesAreFilledInAndSentAsEdited() throws Exception {
		Assume.assumeTrue(Files.exists(file("messages.yml")));
		// Only one key is kept and the plugin is restarted, so the asserts check that missing keys
		// such as NoPermission are filled back in and that &a reaches the player as the section
		// sign.
		Files.write(file("messages.yml"), "toggleMessageEnabled: '&aFrozen'".getBytes());
		stop();
		start();
		assertTrue(new String(Files.readAllBytes(file("messages.yml"))).contains("NoPermission"));
		assertTrue(told.toString("UTF-8").endsWith("\u00a7aFrozen\n"));
	}

	Path offer(String version) throws Exception {
		Path files = Files.createDirectories(folder.toPath().resolve("servermods")).resolve("files");
		// The first entry is a dummy because Updater reads only the last one, and that entry's
		// downloadUrl points back at the listing file, so the saved bytes equal the listing.
		return Files.write(files, ("[{},{\"name\":\"v" + version + "\",\"downloadUrl\":\"" + files.toUri() + "\"}]").getBytes());
	}

	@Test
	public void updaterSavesOnlyANewerFileAndOnlyOnce() throws Exception {
		// The scheduler is stopped first; every download below runs on this thread.
		stop();
		Updater updater = new Updater(main, 275209, true);
		// No listing exists yet, so this call only logs a warning.
		updater.download(false);
		offer(main.getDescription().getVersion());
		// Same version as the plugin: nothing is saved.
		updater.download(false);
		Path newer = offer("9");
		// Auto-update off: the newer name is only logged.
		new Updater(main, 275209, false).download(false);
		// The saved file takes the name of the location of Main's code, which is a directory named
		// classes in this build.
		File saved = new File(server.getUpdateFolderFile(), "classes");
		assertFalse(saved.exists());
		updater.download(false);
		assertArrayEquals(Files.readAllBytes(newer), Files.readAllBytes(saved.toPath()));
		assertFalse(updater.updaterActive);
	}
}
