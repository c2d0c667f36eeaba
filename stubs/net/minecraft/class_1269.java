// Stand-in of the game's ActionResult: PASS, SUCCESS and FAIL.
package net.minecraft;

public enum class_1269 { field_5811, field_5812, field_5814 }
