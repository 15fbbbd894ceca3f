/*
 * A game's key layout: a list of key entries and a map string, Serializable like GameDetail, which
 * holds it.
 */
package cn.com.obvotor.gameemulator.api.type;

import cn.com.obvotor.gameemulator.api.type.common.BaseType;

import java.io.Serializable;
import java.util.List;

public class GameDetail$Keymap extends BaseType
    implements Serializable
{

    public List<GameDetail$KeyState> keys;
    public String map;

    public GameDetail$Keymap()
    {
    }
}
