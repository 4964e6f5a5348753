package com.sollevia.main.engine.util;

public class StringUtil {
	
	/**
	 * Wraps text into lines of at most 31 characters. Each line ends at the last space among its
	 * first 31 characters, and that space stays before the newline.
	 */
	public static String createMultiLineString(String SingleLine ){
		String oldString = new String(SingleLine);

		String newMultiLine ="";
		
		int bestLineBreakPosistion;
		String line;
		
		while(!oldString.isEmpty()){			
			
			// A remainder of 30 characters or fewer is appended without a trailing newline.
			if(oldString.length()<=30){				
				newMultiLine += oldString;
				break;
			}
			else{
				// break at the last space within the first 31 characters
				bestLineBreakPosistion = 30;
				line = oldString.substring(0, 31);
				
				for(int j=30;j>0;j--){					
					if(line.charAt(j)==' '){						
						break;
					}else{
						bestLineBreakPosistion--;
					}
				}				
				
				// no space to break at: the line is cut after 31 characters
				if(bestLineBreakPosistion == 0)
					bestLineBreakPosistion = 30;
				newMultiLine = newMultiLine+oldString.substring(0,bestLineBreakPosistion+1)+"\n";	
				oldString = oldString.substring(bestLineBreakPosistion+1);
			}			
		}
		
		return newMultiLine;
	}
}
