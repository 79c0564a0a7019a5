/*
 * Static holders for the running activity and game canvas, shared by other classes; null until
 * set.
 */
package org.briviro.test;

import org.briviro.core.xiangqi.BriviroActivity;

public class QiaoLiang {
   public static BriviroActivity Activity;
   public static GCanvas myGame;
   
   public static BriviroActivity getActivity(){
	   return Activity;
   }
   public static void setActivity(BriviroActivity myActivity){
	   Activity=myActivity;
   }
     
    
}
