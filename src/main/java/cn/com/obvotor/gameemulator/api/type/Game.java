/*
 * Adds nothing to GameBase, so a Game carries exactly its inherited fields.
 */
package cn.com.obvotor.gameemulator.api.type;

public class Game extends GameBase {

}
