/*
 * Holds shared static state for the whole app. The fields keep the logged-in user's profile, inbox
 * and outbox lists and search flags. They also hold links to the current Search and InserirBoleia
 * screens. Activities pass data through them: Values.email is the sender, id is the selected ride
 * and array holds the trajectories that SingleTraj indexes.
 */
package connection;

import com.Lorvavo.Travel.InserirBoleia;
import com.Lorvavo.Travel.PrivateMsg;
import com.Lorvavo.Travel.Search;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Values {
	
	public static  String email = ""; 
	public static String contato = ""; 
	public static String morada = ""; 
	public static String sexo = ""; 
	public static String fname = "";
	public static String lname = "";
	public static String dataNasc = "";
	public static String smoker = "";
	public static String foto = "";
	
	public static List<PrivateMsg> entrada = new ArrayList<PrivateMsg>();
	public static List<PrivateMsg> saida = new ArrayList<PrivateMsg>();
	
	public static Boolean partida = false;
	public static Boolean destino = false;
	public static Boolean pes = false;
	
	public static Search search = null;
	public static InserirBoleia boleia = null;
	/**
	 * Set by SingleTraj before it starts Carpool; 0 when the ride ID could not be read.
	 */
	public static int id = 0;
	/**
	 * Indexed from 0 by SingleTraj.getDetails; stays null until something assigns it.
	 */
	public static JSONArray array = null;
	
}
