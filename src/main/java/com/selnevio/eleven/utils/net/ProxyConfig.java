/*
 * Holds a proxy host, port and enabled flag. ProxyResolver fills it, and WebUtils.applyProxy reads
 * it to set a client's default proxy; a new instance starts disabled, with an empty host and port
 * 0.
 */
package com.selnevio.eleven.utils.net;

public class ProxyConfig {

	 	private String  type = "";
	    private String  host = "";
	    private String  user = "";
	    private int     port = 0;
	    private boolean enabled = false;
	    
	    public ProxyConfig()
	    {
	    }

	    public String getHost()
	    {
	        return host;
	    }

	    
	    public void setPort(int p)
	    {
	        port = p;
	    }

	    public void setHost(String h)
	    {
	        host = h;
	    }
	    
	    public void setEnabled(boolean flag)
	    {
	        enabled = flag;
	    }
	    
	    public int getPort()
	    {
	        return port;
	    }

	    public boolean isEnabled()
	    {
	        return enabled;
	    }
	}
