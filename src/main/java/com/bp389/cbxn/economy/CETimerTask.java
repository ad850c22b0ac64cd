/*
 * Sets CEListener.falsePassword when the timer fires, which ends a password wait.
 */
package com.bp389.cbxn.economy;

import java.util.TimerTask;

public class CETimerTask extends TimerTask {

	@Override
	public void run() {
		CEListener.falsePassword = true;
	}

}
