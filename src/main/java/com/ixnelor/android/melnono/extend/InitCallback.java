/*
 * InitListener with no behaviour: creating it and receiving onInitialized have no effect.
 */
package com.ixnelor.android.melnono.extend;

import callbacks.InitListener;

public final class InitCallback implements InitListener
{
	public InitCallback()
	{
	}

	@Override
	public final void onInitialized()
	{
	}
}
