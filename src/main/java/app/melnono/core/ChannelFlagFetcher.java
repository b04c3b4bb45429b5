/*
 * Background thread that downloads a per-channel text file and sets MelnonoApp.channelEnabled to
 * whether its body equals "1". Any exception leaves the flag unchanged.
 */
package app.melnono.core;

import util.HttpUtil;

public final class ChannelFlagFetcher extends Thread{
	public final String channel;
	public ChannelFlagFetcher(String channel){
		super();
		this.channel = channel;
	}
	@Override
	public final void run(){
		try{
			MelnonoApp.channelEnabled = HttpUtil.getText("http://config.example/qudao/melnono/" + channel + ".txt").equals("1");
		}
		catch(Exception ex){
		}
	}
}
