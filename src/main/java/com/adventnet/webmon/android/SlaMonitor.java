/*
 * Holds one SLA entry as plain strings: the monitor, SLA and business identifiers, response
 * thresholds, status colour, percentages, downtime, goal, achieved value and display names. Each
 * setter stores its argument as given, null included, with no checks or conversion, and each
 * getter returns the stored value unchanged. Because the fields are public, code can also read or
 * write them directly without going through the accessors.
 */
package com.adventnet.webmon.android;

public class SlaMonitor 
{
	/**
	 * Every value is a String, including numeric ones such as downtime, goal or xpercent, so any
	 * caller doing arithmetic or comparisons must parse them itself.
	 */
	public String mon_id, sla_id, business_id,sla_warning,sla_high_response,sla_optimum_response,sla_status_color,sla_xpercent,sla_total_downtime,sla_goal,sla_status,sla_achieved,sla_name,sla_monitor_name,seperator;
	
	public void setMonID(String mon) 
	{
		mon_id = mon;
	}
	
	public void setSlaID(String sla)
	{
		sla_id = sla;
	}
	public void setBusinessID(String bid)
	{
		business_id = bid;
	}
	public String getBusinessID()
	{
		return business_id;
	}
	public String getMonID() 
	{
		return mon_id;
	}
	
	public String getSlaID()
	{
		return sla_id;
	}
	
	public void setSLAWarning(String s) 
	{
    	 sla_warning=s;
    }
    public String getSLAWarning()
    {
    	 return sla_warning;
    }
    public void setSLAHighResponse(String s) 
	{
   	 	sla_high_response=s;
	}
   public String getSLAHighResponse()
   {
   	 return sla_high_response;
   }
   public void setSLAOptimumResponse(String s) 
	{
  	 	sla_optimum_response=s;
	}
  public String getSLAOptimumResponse()
  {
  	 return sla_optimum_response;
  }
   public void setSLAStatusColor(String s) 
   {
	   sla_status_color=s;
   }
   public String getSLAStatusColor()
   {
   	 return sla_status_color;
   }
   public void setSLAXpercent(String s) 
	{
	 	sla_xpercent=s;
	}
	
	public String getSLAXpercent()
	{
		return sla_xpercent;
	}
	public void setSLADownTime(String s) 
	{
	 	sla_total_downtime=s;
	}
	
	public String getSLADownTime()
	{
		return sla_total_downtime;
	}
	public void setSLAGoal(String s) 
	{
	 	sla_goal=s;
	}
	
	public String getSLAGoal()
	{
		return sla_goal;
	}
	public void setSLAStatus(String s) 
	{
	 	sla_status=s;
	}
	
	public String getSLAStatus()
	{
		return sla_status;
	}
	
	public void setSLAAchieved(String s) 
	{
	 	sla_achieved=s;
	}
	
	public String getSLAAchieved()
	{
		return sla_achieved;
	}
	public void setSLAName(String n)
	{
		sla_name=n;
	}
	
	public String getSLAName()
	{
		return sla_name;
	}
	public void setSLAMonitorName(String n)
	{
		sla_monitor_name=n;
	}
	
	public String getSLAMonitorName()
	{
		return sla_monitor_name;
	}
	
	public void setSeperator(String s)
	{
		seperator=s;
	}
	
}
