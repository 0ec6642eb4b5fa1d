/*
 * SAX handler that turns a live-score document into two static lists, read by callers after
 * parsing: team innings in currentMessage and batsmen in PlayerMessage. Each match start replaces
 * both lists, so only the last match in a document survives. An inn element yields a team entry
 * from its attributes, bat and bowl sections switch whether p elements count, and each p closing
 * in a bat section is stored with its text as the current player.
 */
package com.ralnedex.parser;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class QuickScoreXMLHandler extends DefaultHandler {
    
    /**
     * Static, so every handler instance and every parse share the same two lists; a later parse
     * replaces what an earlier one produced.
     */
    public static ArrayList<message> currentMessage;
    public static ArrayList<message> PlayerMessage;
    String elementValue = null;
    Boolean elementOn = false;
    ArrayList<String> teaminformation;
    ArrayList<String> batsinformation; 
    message msgTeam;
    message msgPlayer;
    Boolean batbowl = true;

 
    
    @Override
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes attr) throws SAXException {
        elementOn = true;
 
        if (localName.equalsIgnoreCase("match")) {
        	currentMessage = new ArrayList<message>();  
        	PlayerMessage = new ArrayList<message>();          	
        }
        else if (localName.equalsIgnoreCase("inn")){
        	teaminformation = new ArrayList<String>();
        	msgTeam = new message();
        	
        	// Stored in the order t, r, w, o; readers depend on these list positions, and a
        	// missing attribute adds null.
        	teaminformation.add(attr.getValue("t"));
        	teaminformation.add(attr.getValue("r"));
        	teaminformation.add(attr.getValue("w"));
        	teaminformation.add(attr.getValue("o"));
        	
        	msgTeam.setTeamlist(teaminformation);          
        	currentMessage.add(msgTeam);
        }
        else if(localName.equalsIgnoreCase("bat")){
           batbowl = true;
        }
        else if(localName.equalsIgnoreCase("bowl")){
           batbowl = false;
        }
        else if(localName.equalsIgnoreCase("p") ){
        	batsinformation = new ArrayList<String>();
        	msgPlayer = new message();
        	// Attribute order r, b, f, s fixes the list positions; the player is added only when
        	// its end tag is seen in a bat section.
        	batsinformation.add(attr.getValue("r"));
        	batsinformation.add(attr.getValue("b"));
        	batsinformation.add(attr.getValue("f"));
        	batsinformation.add(attr.getValue("s"));
        	msgPlayer.setPlayerlist(batsinformation); 
		}
    }
 
    @Override
    public void endElement(String namespaceURI, String localName, String qName)
                           throws SAXException {
        elementOn = false;
        // only batsmen are collected as players
        if(batbowl && localName.equalsIgnoreCase("p")){
	  msgPlayer.setcurrentplayerString(elementValue);
	  PlayerMessage.add(msgPlayer);
	}
    }
 
    @Override
    public void characters(char[] ch, int start, int length)
                           throws SAXException {
        if (elementOn) {
           // Only the first character chunk after a start tag is kept, since elementOn is cleared
           // here; a p with no text keeps the value left from an earlier element.
           elementValue = new String(ch, start, length);
           elementOn = false;
        }
    }
 
}
