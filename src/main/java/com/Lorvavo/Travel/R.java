package com.Lorvavo.Travel;

public final class R {

	public static final class anim {
		public static final int grow_from_bottom = 0x7f040000;
		public static final int grow_from_bottomleft_to_topright = 0x7f040001;
		public static final int grow_from_bottomright_to_topleft = 0x7f040002;
		public static final int grow_from_top = 0x7f040003;
		public static final int grow_from_topleft_to_bottomright = 0x7f040004;
		public static final int grow_from_topright_to_bottomleft = 0x7f040005;
		public static final int rail = 0x7f040006;
		public static final int shrink_from_bottom = 0x7f040007;
		public static final int shrink_from_bottomleft_to_topright = 0x7f040008;
		public static final int shrink_from_bottomright_to_topleft = 0x7f040009;
		public static final int shrink_from_top = 0x7f04000a;
		public static final int shrink_from_topleft_to_bottomright = 0x7f04000b;
		public static final int shrink_from_topright_to_bottomleft = 0x7f04000c;
	}

	public static final class array {
		public static final int capacity_array = 0x7f070001;
		public static final int gender_array = 0x7f070002;
		public static final int smoker_array = 0x7f070000;
	}

	public static final class attr {
	}

	public static final class color {
		public static final int text_color = 0x7f050000;
	}

	public static final class drawable {
		public static final int add = 0x7f020000;
		public static final int app_background = 0x7f020001;
		public static final int avatar = 0x7f020002;
		public static final int banner = 0x7f020003;
		public static final int button = 0x7f020004;
		public static final int calendar = 0x7f020005;
		public static final int clock = 0x7f020006;
		public static final int conf = 0x7f020007;
		public static final int exit = 0x7f020008;
		public static final int fav = 0x7f020009;
		public static final int ic_accept = 0x7f02000a;
		public static final int ic_action_search = 0x7f02000b;
		public static final int ic_add = 0x7f02000c;
		public static final int ic_launcher = 0x7f02000d;
		public static final int ic_list_more = 0x7f02000e;
		public static final int ic_list_more_selected = 0x7f02000f;
		public static final int ic_up = 0x7f020010;
		public static final int icon = 0x7f020011;
		public static final int message = 0x7f020012;
		public static final int messageicon = 0x7f020013;
		public static final int prof = 0x7f020014;
		public static final int quickaction_arrow_down = 0x7f020015;
		public static final int quickaction_arrow_up = 0x7f020016;
		public static final int quickaction_bottom_frame = 0x7f020017;
		public static final int quickaction_slider_background = 0x7f020018;
		public static final int quickaction_slider_btn = 0x7f020019;
		public static final int quickaction_slider_btn_normal = 0x7f02001a;
		public static final int quickaction_slider_btn_on = 0x7f02001b;
		public static final int quickaction_slider_btn_pressed = 0x7f02001c;
		public static final int quickaction_slider_btn_selected = 0x7f02001d;
		public static final int quickaction_slider_grip_left = 0x7f02001e;
		public static final int quickaction_slider_grip_right = 0x7f02001f;
		public static final int quickaction_top_frame = 0x7f020020;
		public static final int search = 0x7f020021;
		public static final int sponsor = 0x7f020022;
		public static final int teste = 0x7f020023;
		public static final int textfield_default = 0x7f020024;
		public static final int travel = 0x7f020025;
	}

	public static final class id {
		public static final int CarlocAct = 0x7f0a000e;
		public static final int Chegada = 0x7f0a0079;
		public static final int ChegadaINS = 0x7f0a0026;
		public static final int EditTexChegada = 0x7f0a007a;
		public static final int EditTexChegadaINS = 0x7f0a0025;
		public static final int InsertDur = 0x7f0a0035;
		public static final int Partida = 0x7f0a0075;
		public static final int PartidaINS = 0x7f0a0024;
		public static final int Regist = 0x7f0a0038;
		public static final int TextView01a = 0x7f0a0034;
		public static final int aceitarCarp = 0x7f0a0048;
		public static final int arrow_down = 0x7f0a0062;
		public static final int arrow_up = 0x7f0a005f;
		public static final int base = 0x7f0a004b;
		public static final int buttonBackMenu = 0x7f0a0083;
		public static final int buttonSearch = 0x7f0a0082;
		public static final int carAddLoc = 0x7f0a0005;
		public static final int carCapc = 0x7f0a0009;
		public static final int carContact = 0x7f0a0006;
		public static final int carData = 0x7f0a000b;
		public static final int carDestino = 0x7f0a0003;
		public static final int carEmail = 0x7f0a000d;
		public static final int carFum = 0x7f0a0008;
		public static final int carHora = 0x7f0a000a;
		public static final int carPartida = 0x7f0a0002;
		public static final int carPrice = 0x7f0a000c;
		public static final int carRat = 0x7f0a0004;
		public static final int carSex = 0x7f0a0007;
		public static final int carregarFoto = 0x7f0a0053;
		public static final int checkBoleia = 0x7f0a007e;
		public static final int checkBus = 0x7f0a007b;
		public static final int checkMetro = 0x7f0a007c;
		public static final int checkTrain = 0x7f0a007d;
		public static final int dateDisplay = 0x7f0a0032;
		public static final int definit = 0x7f0a005b;
		public static final int editButton = 0x7f0a0020;
		public static final int editTextPartida = 0x7f0a0076;
		public static final int editTextPartidaINS = 0x7f0a0023;
		public static final int edit_sendContent = 0x7f0a0089;
		public static final int edit_sendSubject = 0x7f0a008d;
		public static final int editsearch_user = 0x7f0a0069;
		public static final int email = 0x7f0a003c;
		public static final int footer = 0x7f0a0010;
		public static final int header = 0x7f0a000f;
		public static final int imageView1 = 0x7f0a003b;
		public static final int inbox = 0x7f0a0088;
		public static final int insertCarpool = 0x7f0a0033;
		public static final int iv_icon = 0x7f0a0000;
		public static final int label = 0x7f0a0036;
		public static final int linearLayout1 = 0x7f0a003d;
		public static final int linearLayout2 = 0x7f0a0092;
		public static final int linearLayout3 = 0x7f0a0094;
		public static final int linearLayout4 = 0x7f0a0097;
		public static final int list = 0x7f0a0086;
		public static final int list_User = 0x7f0a0037;
		public static final int localidade = 0x7f0a0068;
		public static final int loginSS = 0x7f0a0039;
		public static final int mail_content = 0x7f0a0042;
		public static final int mail_date = 0x7f0a0044;
		public static final int mail_prof = 0x7f0a0043;
		public static final int mail_profico = 0x7f0a0046;
		public static final int mail_sub = 0x7f0a0045;
		public static final int mail_voltar = 0x7f0a0047;
		public static final int mapview = 0x7f0a004d;
		public static final int menuA = 0x7f0a004f;
		public static final int menuB = 0x7f0a0050;
		public static final int menuC = 0x7f0a004e;
		public static final int menu_settings = 0x7f0a009d;
		public static final int msg_date = 0x7f0a0040;
		public static final int msg_prof = 0x7f0a003f;
		public static final int msg_title = 0x7f0a0041;
		public static final int nomePerfil = 0x7f0a005e;
		public static final int ou = 0x7f0a006a;
		public static final int outbox = 0x7f0a0087;
		public static final int pass = 0x7f0a003a;
		public static final int pickDate = 0x7f0a002f;
		public static final int pickTime = 0x7f0a0030;
		public static final int profIm = 0x7f0a0054;
		public static final int prof_icon = 0x7f0a003e;
		public static final int profaddr = 0x7f0a0056;
		public static final int profcontact = 0x7f0a0058;
		public static final int profdata = 0x7f0a0059;
		public static final int profemail = 0x7f0a0055;
		public static final int profsex = 0x7f0a0057;
		public static final int profsmoker = 0x7f0a005a;
		public static final int profileRat = 0x7f0a005d;
		public static final int radio0 = 0x7f0a0015;
		public static final int radio1 = 0x7f0a0016;
		public static final int radio2 = 0x7f0a001a;
		public static final int radio3 = 0x7f0a001b;
		public static final int radio4 = 0x7f0a001c;
		public static final int radioGroup1 = 0x7f0a0014;
		public static final int radioGroup2 = 0x7f0a0019;
		public static final int reg_address = 0x7f0a0017;
		public static final int reg_button = 0x7f0a0063;
		public static final int reg_date = 0x7f0a0018;
		public static final int reg_email = 0x7f0a0064;
		public static final int reg_fname = 0x7f0a0011;
		public static final int reg_lname = 0x7f0a0012;
		public static final int reg_newpassword = 0x7f0a001e;
		public static final int reg_newpassword2 = 0x7f0a001f;
		public static final int reg_number = 0x7f0a0013;
		public static final int reg_oldpassword = 0x7f0a001d;
		public static final int reg_pass1 = 0x7f0a0065;
		public static final int reg_pass2 = 0x7f0a0066;
		public static final int ridePrice = 0x7f0a0029;
		public static final int scroll = 0x7f0a0060;
		public static final int search = 0x7f0a004c;
		public static final int searchButton = 0x7f0a0072;
		public static final int searchLocAt = 0x7f0a0077;
		public static final int search_fem = 0x7f0a006e;
		public static final int search_fumador = 0x7f0a006c;
		public static final int search_gender = 0x7f0a0067;
		public static final int search_location = 0x7f0a0073;
		public static final int search_masc = 0x7f0a006d;
		public static final int search_nonsmoker = 0x7f0a0070;
		public static final int search_raresmoker = 0x7f0a0071;
		public static final int search_smoker = 0x7f0a006f;
		public static final int search_user = 0x7f0a006b;
		public static final int seeSms = 0x7f0a005c;
		public static final int seekRaio = 0x7f0a0080;
		public static final int sendMessage = 0x7f0a008a;
		public static final int send_content = 0x7f0a008b;
		public static final int send_message = 0x7f0a008e;
		public static final int send_subject = 0x7f0a008c;
		public static final int spinnerCapacity = 0x7f0a0028;
		public static final int spinnerGender = 0x7f0a002b;
		public static final int spinnerSmoker = 0x7f0a002a;
		public static final int sponsor = 0x7f0a0052;
		public static final int textChegada = 0x7f0a0078;
		public static final int textChegadaINS = 0x7f0a0021;
		public static final int textPartida = 0x7f0a0074;
		public static final int textPartidaINS = 0x7f0a0022;
		public static final int textRaio = 0x7f0a007f;
		public static final int textRaioR = 0x7f0a0081;
		public static final int textView1 = 0x7f0a0027;
		public static final int textView10 = 0x7f0a009c;
		public static final int textView11 = 0x7f0a009b;
		public static final int textView12 = 0x7f0a009a;
		public static final int textView2 = 0x7f0a002c;
		public static final int textView3 = 0x7f0a002e;
		public static final int textView4 = 0x7f0a002d;
		public static final int textView5 = 0x7f0a0093;
		public static final int textView6 = 0x7f0a0095;
		public static final int textView7 = 0x7f0a0096;
		public static final int textView8 = 0x7f0a0098;
		public static final int textView9 = 0x7f0a0099;
		public static final int text_email = 0x7f0a0051;
		public static final int timeDisplay = 0x7f0a0031;
		public static final int tracks = 0x7f0a0061;
		public static final int traj_details = 0x7f0a008f;
		public static final int trav_aceit = 0x7f0a0090;
		public static final int trav_rej = 0x7f0a0091;
		public static final int tv_title = 0x7f0a0001;
		public static final int user_icon = 0x7f0a0084;
		public static final int user_mail = 0x7f0a0085;
		public static final int verCarp = 0x7f0a0049;
		public static final int verPCarp = 0x7f0a004a;
	}

	public static final class layout {
		public static final int action_item = 0x7f030000;
		public static final int activity_main = 0x7f030001;
		public static final int carpool = 0x7f030002;
		public static final int editprofile = 0x7f030003;
		public static final int insertride = 0x7f030004;
		public static final int list_traj = 0x7f030005;
		public static final int listusers = 0x7f030006;
		public static final int login = 0x7f030007;
		public static final int mail = 0x7f030008;
		public static final int mailpage = 0x7f030009;
		public static final int main = 0x7f03000a;
		public static final int menu = 0x7f03000b;
		public static final int profile = 0x7f03000c;
		public static final int quickaction = 0x7f03000d;
		public static final int register = 0x7f03000e;
		public static final int searchpeople = 0x7f03000f;
		public static final int searchtra = 0x7f030010;
		public static final int searchusers = 0x7f030011;
		public static final int seesms = 0x7f030012;
		public static final int sendmessage = 0x7f030013;
		public static final int single_traj = 0x7f030014;
		public static final int travels = 0x7f030015;
	}

	public static final class menu {
		public static final int main = 0x7f090000;
	}

	public static final class string {
		public static final int Assunto = 0x7f060038;
		public static final int Cell_number = 0x7f060024;
		public static final int Enviar = 0x7f06003a;
		public static final int Gender = 0x7f060021;
		public static final int Location = 0x7f060022;
		public static final int Mensagem = 0x7f060039;
		public static final int NÃ£o = 0x7f060034;
		public static final int Ocasionalmente = 0x7f060035;
		public static final int Procurar = 0x7f060031;
		public static final int Sim = 0x7f060033;
		public static final int Smoker = 0x7f060023;
		public static final int address = 0x7f060032;
		public static final int app_name = 0x7f060000;
		public static final int autocarro = 0x7f060009;
		public static final int boleia = 0x7f060007;
		public static final int capacity = 0x7f06002e;
		public static final int change_reg = 0x7f060036;
		public static final int comboio = 0x7f06000a;
		public static final int custo = 0x7f06000c;
		public static final int data = 0x7f060006;
		public static final int definicoes = 0x7f060014;
		public static final int destino = 0x7f060005;
		public static final int duracao = 0x7f06000d;
		public static final int enviadas = 0x7f060018;
		public static final int enviar = 0x7f060037;
		public static final int exemplo = 0x7f060015;
		public static final int fem = 0x7f060020;
		public static final int fname = 0x7f060029;
		public static final int hello_world = 0x7f060001;
		public static final int hora = 0x7f06000e;
		public static final int inicio = 0x7f060004;
		public static final int insert = 0x7f060030;
		public static final int lname = 0x7f06002a;
		public static final int login = 0x7f06001e;
		public static final int mail = 0x7f06001d;
		public static final int masc = 0x7f06001f;
		public static final int mensagens = 0x7f060013;
		public static final int menu = 0x7f060017;
		public static final int menu_settings = 0x7f060002;
		public static final int metro = 0x7f060008;
		public static final int new_pass = 0x7f06002c;
		public static final int new_pass2 = 0x7f06002d;
		public static final int new_reg = 0x7f060026;
		public static final int novo_utilizador = 0x7f06001b;
		public static final int old_pass = 0x7f06002b;
		public static final int password = 0x7f06001c;
		public static final int perfil = 0x7f06000f;
		public static final int pesquisar = 0x7f060028;
		public static final int price = 0x7f06002f;
		public static final int raio = 0x7f06000b;
		public static final int recebidas = 0x7f060019;
		public static final int regDate = 0x7f060025;
		public static final int repeat = 0x7f060027;
		public static final int sair = 0x7f060011;
		public static final int title_activity_travel__inc = 0x7f060003;
		public static final int upload = 0x7f060012;
		public static final int utilizador = 0x7f060016;
		public static final int viajar = 0x7f060010;
		public static final int welcome = 0x7f06001a;
	}

	public static final class style {
		public static final int Animations = 0x7f080001;
		public static final int Animations_PopDownMenu = 0x7f080002;
		public static final int Animations_PopDownMenu_Center = 0x7f080005;
		public static final int Animations_PopDownMenu_Left = 0x7f080003;
		public static final int Animations_PopDownMenu_Right = 0x7f080004;
		public static final int Animations_PopUpMenu = 0x7f080006;
		public static final int Animations_PopUpMenu_Center = 0x7f080009;
		public static final int Animations_PopUpMenu_Left = 0x7f080007;
		public static final int Animations_PopUpMenu_Right = 0x7f080008;
		public static final int AppTheme = 0x7f080000;
	}
}
