package com.tencent.eyeplan.EPP;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * JCE struct of one day's screen use: date 0, longest session 1 and total 3 in seconds, screen
 * openings 2. All tags are required on read.
 */
public final class ScreenStat extends JceStruct
{

	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public long getMaxtime()
	{
		return maxtime;
	}

	public void setMaxtime(long maxtime)
	{
		this.maxtime = maxtime;
	}

	public int getOpentimes()
	{
		return opentimes;
	}

	public void setOpentimes(int opentimes)
	{
		this.opentimes = opentimes;
	}

	public long getTotaltime()
	{
		return totaltime;
	}

	public void setTotaltime(long totaltime)
	{
		this.totaltime = totaltime;
	}

	@Override public void writeTo(JceOutputStream _os)
	{
		// Tags 0 to 3 must match readFrom; changing one breaks data already written.
		_os.write(date, 0);
		_os.write(maxtime, 1);
		_os.write(opentimes, 2);
		_os.write(totaltime, 3);
	}

	@Override public void readFrom(JceInputStream _is)
	{
		// true: a missing tag makes the read fail instead of keeping a default.
		this.date = _is.readString(0, true);

		this.maxtime = _is.read(maxtime, 1, true);

		this.opentimes = _is.read(opentimes, 2, true);

		this.totaltime = _is.read(totaltime, 3, true);

	}

	public String date = "";

	public long maxtime = 0;

	public int opentimes = 0;

	public long totaltime = 0;

}
