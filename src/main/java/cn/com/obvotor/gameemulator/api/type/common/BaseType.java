/*
 * Common parent of the API data types; it only implements UnMixable and adds no members.
 */
package cn.com.obvotor.gameemulator.api.type.common;

import cn.com.obvotor.gameemulator.api.interf.UnMixable;

public class BaseType implements UnMixable {
}
