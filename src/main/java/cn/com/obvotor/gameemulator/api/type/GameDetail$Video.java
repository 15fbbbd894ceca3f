/*
 * Field-less serializable video type used by Media, so it keeps no JSON content.
 */
package cn.com.obvotor.gameemulator.api.type;

import cn.com.obvotor.gameemulator.api.type.common.BaseType;

import java.io.Serializable;

public class GameDetail$Video extends BaseType
    implements Serializable
{

    public GameDetail$Video()
    {
    }
}
