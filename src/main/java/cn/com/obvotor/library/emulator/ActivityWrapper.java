/*
 * Starts the emulator for one game, chosen by its category code. The codes "mame" and "psp" start
 * activities from this library through their newIntent helpers. Every other listed code goes to a
 * Utils launcher, together with the game id, name and path. That launcher is given either a
 * libretro core library file name or an external emulator activity class name, both taken from
 * Consts.
 */
package cn.com.obvotor.library.emulator;

import android.content.Context;

import cn.com.obvotor.library.emulator.commen.Consts;
import cn.com.obvotor.library.emulator.commen.Utils;
import cn.com.obvotor.library.emulator.ppsspp.PpssppActivity;

public class ActivityWrapper {

	public static void launch(Context context, int gameId, String gameCategory, String gameName, String gamePath) {
		// A category that is not listed matches no case, so nothing is launched and no error is
		// raised; a null category makes the string switch throw NullPointerException.
		switch (gameCategory) {
			case "mame":
				context.startActivity(EmulatorAct.newIntent(context, gameId, gameName, gamePath));
				break;
			case "nds":
				Utils.launchLibretro(context, Consts.NDS_CORE, gameId, gameName, gamePath);
				break;
			case "nes":
				Utils.launchEmu(context, Consts.EMULATOR_NAME_NES, gameId, gameName, gamePath);
				break;
			case "n64":
				Utils.launchLibretro(context, Consts.N64_CORE, gameId, gameName, gamePath);
				break;
			case "dc":
				Utils.launchDc(context, gameId, gameName, gamePath);
				break;
			// The code "arcade" goes to a libretro core, unlike "mame", which opens EmulatorAct.
			case "arcade":
				Utils.launchLibretro(context, Consts.ARCADE_CORE, gameId, gameName, gamePath);
				break;
			case "snes"://	sfc
				Utils.launchEmu(context, Consts.EMULATOR_NAME_SNES, gameId, gameName, gamePath);
				break;
			case "wsc":
				Utils.launchLibretro(context, Consts.WSC_CORE, gameId, gameName, gamePath);
				break;
			case "gba":
				Utils.launchEmu(context, Consts.EMULATOR_NAME_GBA, gameId, gameName, gamePath);
				break;
			case "gbc":
				Utils.launchEmu(context, Consts.EMULATOR_NAME_GBC, gameId, gameName, gamePath);
				break;
			case "psp":
				context.startActivity(PpssppActivity.newIntent(context, gameId, gameName, gamePath));
				break;
			case "ps":
				Utils.launchLibretro(context, Consts.PS_CORE, gameId, gameName, gamePath);
				break;
			case "ngp":
				Utils.launchEmu(context, Consts.EMULATOR_NAME_NGP, gameId, gameName, gamePath);
				break;
			case "md":
				Utils.launchEmu(context, Consts.EMULATOR_NAME_MD, gameId, gameName, gamePath);
				break;
			case "msx":
				Utils.launchEmu(context, Consts.EMULATOR_NAME_MSX, gameId, gameName, gamePath);
				break;
			case "a26":
				Utils.launchEmu(context, Consts.EMULATOR_NAME_A26, gameId, gameName, gamePath);
				break;
			case "c64":
				Utils.launchEmu(context, Consts.EMULATOR_NAME_C64, gameId, gameName, gamePath);
				break;
		}
	}
}
