/*
 * Reads a web.xml-style servlet configuration and builds a map from url-pattern to a ready Action.
 * A first pass maps each servlet-name to its servlet-class. A second pass resolves every
 * servlet-mapping through that map, instantiates the class, gives it the context and stores it
 * under its url-pattern. Rules added through addCallMethod are kept in a public list.
 */
package com.quamevo.androidservlet.digester;

import android.content.Context;

import com.quamevo.androidservlet.action.Action;
import com.quamevo.androidservlet.config.ModuleConfigFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Digester {
	/**
	 * Kept across calls, so parsing twice adds to and returns the same map.
	 */
	private Map<String, Action> actions = new HashMap<String, Action>();
	private Context context;
	public List<Rule> rule = new ArrayList<Rule>();
	public Digester(Context context) {
		this.context = context;
	}
    public Map<String, com.quamevo.androidservlet.action.Action> parse(InputStream input) throws IOException, SAXException {
    	try {
    		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		    DocumentBuilder builder = dbf.newDocumentBuilder();
		    Document doc = builder.parse(input);
		    Element root = doc.getDocumentElement();
		    
			NodeList servlets,servletMaps;
			Map<String , String> map = new HashMap<String , String>();
			servlets = root.getElementsByTagName("servlet");
			for (int i = 0 ; i<servlets.getLength(); i++) {
				Element element = (Element) servlets.item(i);
				// Only the first servlet-name and servlet-class child is read; a later servlet
				// with the same name replaces the earlier class.
				String servletName = element.getElementsByTagName("servlet-name").item(0).getTextContent();
				String servletClass = element.getElementsByTagName("servlet-class").item(0).getTextContent();
				map.put(servletName, servletClass);
			}
			servletMaps = root.getElementsByTagName("servlet-mapping");
			for (int i = 0; i<servletMaps.getLength(); i++) {
				Element element = (Element) servletMaps.item(i);
				String servletName = element.getElementsByTagName("servlet-name").item(0).getTextContent();
				String urlPattern = element.getElementsByTagName("url-pattern").item(0).getTextContent();
				// An unknown servlet-name gives null here, createAction then returns null, and the
				// mapping is skipped below.
				String servletClass = map.get(servletName);
				com.quamevo.androidservlet.action.Action action =ModuleConfigFactory.createAction(servletClass);
				if (action == null) {
					System.out.println(servletClass);
					continue;
				}
				action.setContext(context);
				// A repeated url-pattern keeps only the last action.
				actions.put(urlPattern, action);
			}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
		return actions;
    }
	/*
	 * 待完成
	 */
    public void addObjectCreate(String pattern, String className){
    	
    }
    /*
	 * 待完成
	 */
    public void addObjectCreate(String pattern,String className, 
            String attributeName){
    	
    }
    /*
	 * 待完成
	 */
    public void addCallMethod(String pattern, String methodName, 
            int paramCount, 
            String paramTypes[]){
    	
    }
    /**
     * Only this overload stores a rule; it appends a CallMethodRule to the public list.
     */
    public void addCallMethod(String pattern, 
            String methodName, 
            int paramCount){
    	Rule callMethod = new CallMethodRule(pattern , methodName , paramCount); 
    	rule.add(callMethod);
    }
	/*
	 * 待完成
	 */
    public void addCallMethod(String pattern,String methodName, 
            int paramCount, 
            Class<?> paramTypes[]){
    	
    }
    /*
	 * 待完成
	 */
    public void addCallParam(String pattern, int paramIndex){
    	
    }
    /*
	 * 待完成
	 */
    public void addCallParam(String pattern, 
            int    paramIndex,
            String attributeName){
    	
    }
    
	
}
