/*
 * Serializable path and long time; toString gives, for example, VideoEditInfo{path='a', time='5'}.
 */
package com.gartadex.python.beans;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {
	public String path;
	public long time;
	

	@Override
	public String toString() {
		return "VideoEditInfo{" +
				"path='" + path + '\'' +
				", time='" + time + '\'' +
				'}';
	}
}
