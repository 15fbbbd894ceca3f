/*
 * Full game record: the GameBase fields plus the English name (JSON name_en, stored as
 * secondName), screenshots, keymap, intro and directions.
 */
package cn.com.obvotor.gameemulator.api.type;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GameDetail extends GameBase implements Serializable {

	@SerializedName("name_en")
	public String secondName;
	public List<String> screenshots;
	public GameDetail$Keymap keymap;
	public String intro;
	public String directions;

}
