/*
 * One entry of a keymap: a key and its description, which Gson reads from the JSON key desc into
 * state.
 */
package cn.com.obvotor.gameemulator.api.type;

import cn.com.obvotor.gameemulator.api.type.common.BaseType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameDetail$KeyState extends BaseType
    implements Serializable
{

    public String key;
    @SerializedName("desc")
    public String state;

    public GameDetail$KeyState()
    {
    }
}
