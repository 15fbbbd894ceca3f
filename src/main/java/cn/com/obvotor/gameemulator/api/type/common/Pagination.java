/*
 * Pagination type with no fields beyond BaseType.
 */
package cn.com.obvotor.gameemulator.api.type.common;

public class Pagination extends BaseType {

}
