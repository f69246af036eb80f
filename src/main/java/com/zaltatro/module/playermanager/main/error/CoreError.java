/*
 * Implements the player error marker interface without adding any codes or fields.
 */
package com.zaltatro.module.playermanager.main.error;

import com.zaltatro.module.playermanager.main.entity.error.IPlayError;

public class CoreError implements IPlayError {
}
